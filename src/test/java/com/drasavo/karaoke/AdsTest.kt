/*
 * Robolectric tests that drive the ad layer from end to end. Each test serves an ad config from a
 * local ApiServer and lets SplashActivity or MainActivity fetch it. It then works real screens,
 * dialogs, AdLoadManager or AdDisplayHelper and checks which ad label shows, which analytics
 * events were logged and which NextState values were reported. The config, the click count and the
 * per-code show times live in static singletons, so reset clears them before every test. Time
 * moves only through idle calls, which is how countdowns, load timeouts and background intervals
 * are reached. Reflection reaches AdConfigManager.adConfig, AdShowLimiter.lastShowTimes and the
 * private AdLoadHelper.createAd.
 */
package com.drasavo.karaoke

import adinfo.AdLoadInfo
import android.app.Dialog
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.limit.AdShowLimiter
import app.limit.ClickLimiter
import backend.ApiServer
import com.core.base.utils.SharedPreferenceUtil
import com.drasavo.karaoke.ui.activity.MainActivity
import com.drasavo.karaoke.ui.activity.SplashActivity
import com.drasavo.karaoke.ui.fragment.RecommendFragment
import com.google.gson.JsonParser
import com.mibenia.lorveno.AdConfigManager
import com.mibenia.lorveno.AdConfigManager.AdCompany
import com.mibenia.lorveno.AdLoadHelper
import com.mibenia.lorveno.AdLoadHelper.AdLoadType
import com.mibenia.lorveno.base.BaseAd
import com.mibenia.lorveno.bean.AdConfigData
import com.mibenia.lorveno.bean.AdNextInfo.NextState
import com.mibenia.lorveno.helper.AdDisplayHelper
import com.mibenia.lorveno.helper.AdLoadManager
import com.mibenia.lorveno.listener.AdEventListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSettings
import sdkstub.Host

/** Issue 10: the ad layer through the SDK stand-ins, with the ad config served by the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * The backend started by backend(), kept so stop can shut it down; it stays null for tests
     * that never start one.
     */
    private var server: ApiServer? = null

    @Before
    fun reset() {
        // adConfig is a static field, so the receiver is null. Clearing it makes getAdConfig
        // return null until a config is fetched again, and serve's idleUntil depends on that.
        AdConfigManager::class.java.getDeclaredField("adConfig").apply { isAccessible = true }.set(null, null)
        // With true and 2, as in clickLimitCountsPerDayAndShowLimitsApplyPerCode, the second click
        // reaches the limit; false and 0 keep a limit set by an earlier test from carrying over.
        ClickLimiter.init(app, false, 0)
        // Without this, a code shown in one test would still be inside its showLimit interval in
        // the next.
        showTimes().clear()
        App.notice = null
        // Robolectric's ShadowSettings makes Settings.canDrawOverlays report true.
        ShadowSettings.setCanDrawOverlays(true)
    }

    @After
    fun stop() {
        server?.stop()
    }

    @Test
    fun splashShowsP10AdAndOpensMainWhenItCloses() {
        // The splash fetches the config holding only a P10 Google interstitial, and that ad shows
        // before the app moves on.
        val splash = serve(place("GOOGLE", "P10", "GOOGLE_INTERSTITIAL"))
        idle()
        val ad = latestDialog()
        assertTrue(texts(ad.window!!.decorView).contains("Ad (Google interstitial)"))
        // While the ad is open, the splash has not started MainActivity yet.
        assertNull(shadowOf(splash).peekNextStartedActivity())
        find(ad.window!!.decorView, "Ad (Google interstitial)")!!.performClick()
        // The click is counted once in analytics and once in the persisted daily click count under
        // ad_click_limit_click_num.
        assertEquals(1, events("ad_google_interstitial_click"))
        assertEquals(1, SharedPreferenceUtil.get(app, "ad_click_limit_click_num", 0))
        close(ad)
        // MainActivity is started only after the ad is closed.
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
    }

    /** the clicked ad uses up the day's one click, so the next song plays without an ad */
    @Test
    fun songTapShowsHintThenAdAndPlaysAfterClose() {
        // clicks = 1 puts adClickLimit 1 into the served config, so the click below uses up the
        // whole day's allowance.
        serve(place("FACEBOOK", "P20", "FACEBOOK_INTERSTITIAL"), clicks = 1)
        val list = songList()
        tap(list, "Midnight Sky")
        val hint = latestDialog()
        // A hint dialog comes up first; the ad dialog replaces it after idle.
        assertEquals(app.getString(R.string.lorveno_hint_ad_show), hint.findViewById<TextView>(R.id.tv_content).text)
        idle()
        val ad = latestDialog()
        assertFalse(hint.isShowing)
        // The song does not play while the ad is up.
        assertNull(barTitle())
        find(ad.window!!.decorView, "Ad (Facebook interstitial)")!!.performClick()
        close(ad)
        assertEquals("Midnight Sky", barTitle())
        tap(list, "Electric River")
        // With the click limit reached, the second tap opens no ad, so no dialog is left showing
        // and the song plays at once.
        idle()
        assertFalse(latestDialog().isShowing)
        assertEquals("Electric River", barTitle())
    }

    /**
     * Robolectric applies a shadow to a class outside the Android SDK only when its package is
     * instrumented, so sdkstub must be listed here for SlowAdNetwork to replace Host.post.
     */
    @Test
    @Config(shadows = [SlowAdNetwork::class], instrumentedPackages = ["sdkstub"])
    fun prePlayAdThatTimesOutStillPlaysSong() {
        serve(place("GOOGLE", "P20", "GOOGLE_INTERSTITIAL"))
        tap(songList(), "Midnight Sky")
        val hint = latestDialog()
        // The pre-play load gives up between 5.9 s and 6.1 s; the hint is still up at 5.9 s and
        // gone 200 ms later.
        idle(5_900)
        assertTrue(hint.isShowing)
        idle(200)
        assertFalse(hint.isShowing)
        assertEquals("Midnight Sky", barTitle())
        idle(10_000) // the late answer shows nothing
        // The ad arrives 10 s after the request, long after the timeout. The latest dialog is
        // still the same hint, so no ad dialog was created.
        assertSame(hint, latestDialog())
    }

    @Test
    fun homeTabsLoadBannerAndNativeBannerIntoTheirSlots() {
        serve(place("GOOGLE", "P50", "GOOGLE_BANNER"), place("FACEBOOK", "P60", "FACEBOOK_NATIVE_BANNER"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // Tab type 1 holds the P50 Google banner in a 50 dp slot, and tab type 2 holds the P60
        // Facebook native banner in an 80 dp slot. Once a banner fills its slot, the placeholder
        // is hidden.
        for ((type, label, height) in listOf(Triple(1, "Ad (Google banner)", 50), Triple(2, "Ad (Facebook native banner)", 80))) {
            val tab = main.supportFragmentManager.fragments.filterIsInstance<RecommendFragment>()
                .first { it.requireArguments().getInt("type") == type }.requireView()
            assertTrue(texts(tab.findViewById(R.id.ad_container)).contains(label))
            assertEquals(dp(height), tab.findViewById<View>(R.id.ad_container_parent).layoutParams.height)
            assertEquals(View.GONE, tab.findViewById<View>(R.id.ad_placeholder).visibility)
        }
        // The show count is taken before the click, so the click is shown to log a click event
        // without logging another show.
        val shows = events("ad_google_banner_show")
        find(main.window.decorView, "Ad (Google banner)")!!.performClick()
        assertEquals(1, events("ad_google_banner_click"))
        assertEquals(shows, events("ad_google_banner_show"))
    }

    @Test
    fun singerScreenLoadsP50BannerIntoItsSlot() {
        // A TT placement is shown under the label "Pangle banner".
        serve(place("TT", "P50", "TT_BANNER"))
        val screen = singerScreen().requireView()
        idle()
        assertTrue(texts(screen.findViewById(R.id.ad_container)).contains("Ad (Pangle banner)"))
        assertEquals(dp(50), screen.findViewById<View>(R.id.ad_container_parent).layoutParams.height)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.ad_placeholder_text).visibility)
    }

    @Test
    fun singerScreenHidesSlotWithoutUnit() {
        // Only P60 is configured, so the singer screen, which loads P50 as the previous test
        // shows, finds no unit and hides both its ad container and its spacer.
        serve(place("GOOGLE", "P60", "GOOGLE_BANNER"))
        val screen = singerScreen().requireView()
        idle()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.ad_container_parent).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.space_view).visibility)
    }

    /** nativeStyle 0 is SplashAdDialog (skip after 5 of 10 s), 1 SplashDialogHelper (close after 6 s) */
    @Test
    fun nativeSplashDialogsCountDownThenCloseAndReportErrorAfterFailedLoad() {
        // showLimit interval 5 refuses P20 for five minutes after it is shown, which the second
        // load below relies on.
        serve(place("FACEBOOK", "P20", "FACEBOOK_NATIVE", """"showLimit":{"interval":5}"""))
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Each triple is a nativeStyle, the view that closes that style's dialog, and a wait just
        // past the point where closing is allowed: 5 s for style 0 and 6 s for style 1.
        for ((style, closeId, countdown) in listOf(Triple(0, R.id.tv_close, 5_500L), Triple(1, R.id.ll_close_time, 6_500L))) {
            // The show time recorded by the previous style would otherwise refuse this style's
            // first load.
            showTimes().clear()
            val states = mutableListOf<NextState>()
            val load = { AdLoadManager().loadAdsInOrder(host, "P20", "P20", "P20", "P20", false, 6000L, style, null, true) { states += it.onNextState } }
            load()
            idle()
            val dialog = latestDialog()
            assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.fl_ad_container).visibility)
            assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tv_close).visibility)
            // A click before the countdown allows closing is ignored, so the dialog stays open.
            dialog.findViewById<View>(closeId).performClick()
            assertTrue(dialog.isShowing)
            idle(countdown)
            dialog.findViewById<View>(closeId).performClick()
            idle()
            assertFalse(dialog.isShowing)
            load() // P20 was shown within its 5-minute interval: refused
            idle()
            assertFalse(latestDialog().isShowing)
            // The first load ends with CLOSE when the dialog is closed, and the refused second
            // load ends with ERROR.
            assertEquals(listOf(NextState.CLOSE, NextState.ERROR), states)
        }
        // left to run out, the countdown closes the first dialog and releases its ad as a skip does
        showTimes().clear()
        AdLoadManager().loadAdsInOrder(host, "P20", "P20", "P20", "P20", false, 6000L, 0, null, true)
        idle()
        // The log is cleared after the dialog shows, so only the destroy caused by the countdown
        // can match below.
        ShadowLog.clear()
        // The 10 s countdown of style 0 runs out by itself, with no click.
        idle(10_100)
        assertFalse(latestDialog().isShowing)
        // BaseAd.logCallback writes the class's simple name and the method that called it, so this
        // message means FacebookNativeBannerAd's onAdDestroy ran.
        assertTrue(ShadowLog.getLogsForTag("BaseAd").any { it.msg == "FacebookNativeBannerAd.onAdDestroy" })
    }

    @Test
    fun fullScreenAdLoadedAfterItsScreenIsGoneShowsNothing() {
        serve(place("GOOGLE", "P20", "GOOGLE_INTERSTITIAL"), place("GOOGLE", "P30", "GOOGLE_REWARDED"))
        // the screen that asked is left while the ad loads: its load ends and nothing shows later
        val list = plateSongs()
        tap(list.get().findViewById(R.id.rv_list), "Midnight Sky")
        // The list screen is destroyed while its interstitial is still loading.
        list.pause().stop().destroy()
        // Another activity is started, so the app is still in front but the screen that asked is
        // gone.
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
        idle()
        // No interstitial dialog appears on the new activity, and the song does not play.
        assertFalse(texts(latestDialog().window!!.decorView).contains("Ad (Google interstitial)"))
        assertNull(barTitle())
        // no activity left to show it on: nothing shows, and the load ends when its time is up
        for (code in listOf("P20", "P30")) {
            val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
            val states = mutableListOf<NextState>()
            AdLoadManager().loadAdsInOrder(host.get(), code, code, code, code, false, 6000L, 1, null, true) { states += it.onNextState }
            host.pause().stop().destroy()
            // After the 6000 ms passed to loadAdsInOrder, the load reports only ERROR, with no
            // CLOSE before it.
            idle(6_000)
            assertEquals(listOf(NextState.ERROR), states)
        }
    }

    @Test
    fun everyProviderPassesOnItsTargetsRefusal() {
        val refusing = object : AdEventListener {
            override fun onAdLoaded() {}
            override fun onAdLoadError(errorCode: Int?, errorMessage: String?) {}
            override fun onAdShow() {}
            override fun onAdClick() {}
            override fun onAdClose() {}
            override fun onAdDestroy() {}
            override fun canShowAd() = false
            override fun onAdCancel() {}
            override fun onAdReady() {}
        }
        // createAd is private, so it is looked up with its exact parameter types and made
        // accessible.
        val create = AdLoadHelper::class.java.getDeclaredMethod("createAd", AdLoadType::class.java, AdLoadInfo::class.java,
            AdEventListener::class.java).apply { isAccessible = true }
        for (type in AdLoadType.values()) {
            // Every AdLoadType gets its own provider, built with a refusing target.
            val ad = create.invoke(AdLoadHelper(app), type, AdLoadInfo().apply { adId = "id"; adLoadType = type }, refusing) as BaseAd
            // BaseAd.canShowAd returns the target's answer and marks the ad refused. A provider
            // override that did not pass false through would fail here, with the type's name as
            // the message.
            assertFalse(type.name, ad.canShowAd())
        }
    }

    @Test
    fun backFromBackgroundAfterIntervalShowsP10Ad() {
        // backend() is used instead of serve(), so there is no splash: MainActivity fetches the
        // config itself, with kaipinAdShowInterval 30.
        backend(place("GOOGLE", "P10", "GOOGLE_INTERSTITIAL"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil { AdConfigManager.getAdConfig() != null }
        main.pause().stop()
        // ActivityTracker measures time away with SystemClock.elapsedRealtime and shows the ad
        // when it is at least 30 * 1000 ms. 29 s is too short, so no dialog exists at all.
        idle(29_000)
        main.restart().resume()
        idle()
        assertNull(latestDialog())
        main.pause().stop()
        // 31 s is at least 30 000 ms, so the next start of the activity triggers the P10 ad.
        idle(31_000)
        main.restart().resume()
        idle()
        val ad = latestDialog()
        assertTrue(texts(ad.window!!.decorView).contains("Ad (Google interstitial)"))
        // The dialog is built on the activity that ActivityTracker recorded when it started or
        // resumed again.
        assertSame(main.get(), (ad.context as ContextWrapper).baseContext)
    }

    @Test
    fun clickLimitCountsPerDayAndShowLimitsApplyPerCode() {
        // With a limit of 2, the first click leaves ads allowed and the second reaches the limit.
        ClickLimiter.init(app, true, 2)
        ClickLimiter.recordClick()
        assertFalse(ClickLimiter.isLimit())
        ClickLimiter.recordClick()
        assertTrue(ClickLimiter.isLimit())
        // the clicks were on an earlier day: the count starts again
        SharedPreferenceUtil.put(app, "ad_click_limit_last_time", System.currentTimeMillis() - 2 * 86_400_000L)
        ClickLimiter.init(app, true, 2)
        assertFalse(ClickLimiter.isLimit())
        ClickLimiter.recordClick()
        assertFalse(ClickLimiter.isLimit())

        // The code encodes both limits, so limit(2, 5) gives code "P2-5" and limit(null, 5) gives
        // "Pnull-5".
        fun limit(probability: Int?, interval: Int?) = AdConfigData.Placement(AdCompany.GOOGLE, "P$probability-$interval", "u",
            AdLoadType.GOOGLE_INTERSTITIAL, AdConfigData.ShowLimit(probability, interval))
        // The saved placements are where AdShowLimiter looks up each code's ShowLimit.
        AdConfigManager.saveConfig(app, AdConfigData(placements = listOf(limit(1, null), limit(2, null), limit(null, 5), limit(2, 5))))
        fun info(code: String) = AdLoadInfo().apply { adCompany = AdCompany.GOOGLE; adCode = code }
        // The result of 100 evaluations is collected as a set: {false} means never limited, and
        // {true, false} means both outcomes came up. With a 1-in-2 roll, missing one of them in
        // 100 tries has a chance of 2 in 2^100.
        fun limited(code: String) = (1..100).map { AdShowLimiter.evaluateLimit(info(code)); AdShowLimiter.isLimit() }.toSet()
        assertEquals(setOf(false), limited("P1-null")) // a probability of 1 is ignored
        assertEquals(setOf(true, false), limited("P2-null")) // shown about one time in two
        assertEquals(setOf(false), limited("Pnull-5")) // never shown yet
        AdShowLimiter.recordShow(info("Pnull-5"))
        assertEquals(setOf(true), limited("Pnull-5"))
        assertEquals(setOf(false), limited("P2-5")) // another code: its own time, not shown yet
        AdShowLimiter.recordShow(info("P2-5"))
        assertEquals(setOf(true, false), limited("P2-5")) // both: limited only when the roll fails too
        // Show times are kept by code. Moving the last show of "Pnull-5" to 5 minutes and 1 ms ago
        // puts it just outside its 5-minute interval.
        showTimes()["Pnull-5"] = System.currentTimeMillis() - 5 * 60_000L - 1
        assertEquals(setOf(false), limited("Pnull-5")) // the 5 minutes have passed
    }

    @Test
    fun reserveAdShowsWhenMainChainFailsAndDisplayHelperPrefersFacebook() {
        // Both P20 placements can serve. Only the Facebook one has a 5-minute interval, and Google
        // is passed as the reserve company below.
        serve(place("FACEBOOK", "P20", "FACEBOOK_INTERSTITIAL", """"showLimit":{"interval":5}"""),
            place("GOOGLE", "P20", "GOOGLE_INTERSTITIAL"))
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val states = mutableListOf<NextState>()
        repeat(2) {
            AdLoadManager().loadAdsWithReserve(host, "P20", "P20", "P20", "P20", true, 6000L, 1, null, AdCompany.GOOGLE) { states += it.onNextState }
            idle()
            // the first time Facebook shows; then P20 is inside its interval, so the Google reserve shows
            assertTrue(texts(latestDialog().window!!.decorView).contains(listOf("Ad (Facebook interstitial)", "Ad (Google interstitial)")[it]))
            close(latestDialog())
        }
        // Each of the two loads ends with CLOSE, whichever network showed.
        assertEquals(listOf(NextState.CLOSE, NextState.CLOSE), states)

        // Clearing the show times makes the Facebook P20 available again for AdDisplayHelper.
        showTimes().clear()
        var next = 0
        // With fbCode "P20", the Facebook interstitial shows. With "P10", which has no placement,
        // the Google P20 is used instead.
        for ((fbCode, label) in listOf("P20" to "Ad (Facebook interstitial)", "P10" to "Ad (Google interstitial)")) {
            AdDisplayHelper().showAd(host, fbCode, "P20", true) { next++ }
            idle()
            assertTrue(texts(latestDialog().window!!.decorView).contains(label))
            close(latestDialog())
        }
        // Neither code has a unit here. The count is checked without idle, so this callback must
        // have run during showAd itself, making the total 3.
        AdDisplayHelper().showAd(host, "P10", "P10", true) { next++ }
        assertEquals(3, next)
    }

    /** The stand-ins' answers come 10 s late, as over a slow network. */
    @Implements(value = Host::class, isInAndroidSdk = false)
    class SlowAdNetwork {
        /**
         * The shadow replaces the static Host.post and posts each runnable to the main looper 10
         * 000 ms late, so every answer arrives after the 6 s load timeout.
         */
        companion object {
            @JvmStatic
            @Implementation
            fun post(r: Runnable) {
                Handler(Looper.getMainLooper()).postDelayed(r, 10_000)
            }
        }
    }

    /** a placement of the served ad config */
    private fun place(company: String, code: String, type: String, more: String = "") =
        """{"company":"$company","code":"$code","adId":"$company-$code","loadType":"$type"${if (more.isEmpty()) "" else ",$more"}}"""

    /**
     * The served adConfig always has kaipinAdShowInterval 30, and its placements are joined into
     * the JSON array with commas.
     */
    private fun backend(vararg placements: String, clicks: Int = 0) {
        val data = backendData()
        data.getAsJsonObject("config").add("adConfig", JsonParser.parseString(
            """{"kaipinAdShowInterval":30,"adClickLimit":$clicks,"placements":[${placements.joinToString()}]}"""))
        // The running server is kept so stop can shut it down after the test.
        server = startBackend(ApiServer(data))
    }

    /** serves the ad config and lets the splash fetch and keep it, as at every start */
    private fun serve(vararg placements: String, clicks: Int = 0): SplashActivity {
        backend(*placements, clicks = clicks)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // reset cleared adConfig, so this waits until the splash has fetched and stored the new
        // config.
        idleUntil { AdConfigManager.getAdConfig() != null }
        return splash
    }

    private fun songList() = plateSongs().get().findViewById<RecyclerView>(R.id.rv_list)

    /**
     * Presses the view labelled "Close" and lets the close callbacks run.
     */
    private fun close(ad: Dialog) {
        find(ad.window!!.decorView, "Close")!!.performClick()
        idle()
    }

    /**
     * A depth-first search that returns the first view whose text is exactly the given text, or
     * null when no view matches.
     */
    private fun find(v: View, text: String): View? = if (v is TextView && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }

    /** how often the analytics stand-in logged [name] */
    private fun events(name: String) = ShadowLog.getLogsForTag("FirebaseAnalytics").count { it.msg.substringBefore(' ') == name }

    /**
     * The private static map of last show times in milliseconds, keyed by code, as the "Pnull-5"
     * entry in clickLimitCountsPerDayAndShowLimitsApplyPerCode shows.
     */
    @Suppress("UNCHECKED_CAST")
    private fun showTimes() = AdShowLimiter::class.java.getDeclaredField("lastShowTimes")
        .apply { isAccessible = true }.get(null) as HashMap<String, Long>
}
