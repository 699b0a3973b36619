/*
 * Tests, under Robolectric, how an update notice in the backend's config turns into an AlertDialog
 * in MainActivity, what its two buttons start, and how a forced notice is kept for later starts
 * and blocks MusicPlayActivity. Each test runs a local ApiServer and then builds activities. It
 * checks dialogs through ShadowDialog and started intents through shadowOf. App.notice carries
 * over between tests, so clearNotice empties it after each one, along with any dialog still
 * showing.
 */
package com.drasavo.karaoke

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.util.AppDialogs
import backend.ApiServer
import com.core.base.utils.SharedPreferenceUtil
import com.drasavo.karaoke.bean.AppConfigInfo
import com.drasavo.karaoke.ui.activity.MainActivity
import com.drasavo.karaoke.ui.activity.MusicPlayActivity
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class UpdateNoticeTest {

    /**
     * Adds a notice object to the config section of a copy of backendData(). Its isFocre field
     * takes forced, which is 0 or 1 in these tests, so every config request to this server carries
     * the notice.
     */
    private fun backendWithNotice(forced: Int): ApiServer {
        val data = backendData()
        data.getAsJsonObject("config").add("notice", JsonParser.parseString(
            """{"title":"New version","desc":"Please update","package":"com.drasavo.karaoke.next","isFocre":$forced}"""))
        return startBackend(ApiServer(data))
    }

    private fun startMainAndAwaitDialog(): Pair<MainActivity, AlertDialog> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The dialog can appear only after more work on the looper, so this waits until the latest
        // dialog is a showing AlertDialog rather than reading it right after setup.
        idleUntil { (latestDialog() as? AlertDialog)?.isShowing == true }
        return main to latestDialog() as AlertDialog
    }

    private fun AlertDialog.press(which: Int) {
        // idle() after the click lets work posted by the click handler run before the caller
        // asserts on dialog state or started intents.
        getButton(which).performClick()
        idle()
    }

    /**
     * Only forced and stamp vary between cases; the other three constructor arguments are fixed
     * placeholders.
     */
    private fun notice(forced: Int?, stamp: String?) = AppConfigInfo.Notice("d", "p", "t", forced, stamp)

    @After
    fun clearNotice() {
        App.notice = null
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.dismiss() } // AppDialogs keeps the last one
    }

    @Test
    fun noticeShowsUpdateDialogWhoseButtonsOpenStoreOrClose() {
        val server = backendWithNotice(0)
        try {
            val (main, dialog) = startMainAndAwaitDialog()
            assertEquals("Please update", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            dialog.press(DialogInterface.BUTTON_POSITIVE) // cancel
            assertFalse(dialog.isShowing)
            assertNull(shadowOf(main).nextStartedActivity)
            // Cancelling a notice that is not forced also clears App.notice.
            assertNull(App.notice)

            // The server still serves the notice, so a fresh MainActivity shows the dialog again.
            val (again, update) = startMainAndAwaitDialog()
            update.press(DialogInterface.BUTTON_NEGATIVE) // download
            assertFalse(update.isShowing)
            val store = shadowOf(again).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, store.action)
            // With no store app installed, the download button opens a web link built from the
            // notice's package.
            assertEquals("https://play.google.com/store/apps/details?id=com.drasavo.karaoke.next", store.dataString)
        } finally {
            server.stop()
        }
    }

    @Test
    fun forcedNoticeIsCachedReadAtNextStartAndBlocksKaraoke() {
        val server = backendWithNotice(1)
        startMainAndAwaitDialog()
        assertEquals("New version", App.notice?.title)
        server.stop()

        App.notice = null // next process start, network down
        // The server is stopped, so App.notice can only be restored from what the first start
        // cached.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals("New version", App.notice?.title)

                val intent = Intent(app, MusicPlayActivity::class.java)
            .putParcelableArrayListExtra("songInfo", arrayListOf(song(7, "Song", "vid7", "bz7"))).putExtra("currentPosition", 0)
        val play = Robolectric.buildActivity(MusicPlayActivity::class.java, intent).setup().get()
        val dialog = latestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Please update", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // A null lastLoadDataWithBaseURL shows the player WebView was never loaded while the
        // forced notice stands.
        assertNull(shadowOf(play.findViewById<WebView>(R.id.youtube_player_view)).lastLoadDataWithBaseURL)
    }

    @Test
    fun cachedNoticeCountsOnlyWhenForcedAndStamped() {
        val server = startBackend()
        // Trace: forced 1 with stamp "1.1.5" is taken; forced 0 with the same stamp is not; forced
        // 1 with stamp "1.1.4" is not.
        val cases = listOf(notice(1, "1.1.5") to true, notice(0, "1.1.5") to false, notice(1, "1.1.4") to false)
        for ((cached, applies) in cases) {
            // Reset on each pass so a notice kept by the previous case cannot make this one pass.
            App.notice = null
            SharedPreferenceUtil.put(app, "app_info_update", Gson().toJson(cached))
            Robolectric.buildActivity(MainActivity::class.java).setup()
            // The failure message is the cached notice itself, naming the case that broke.
            assertEquals("$cached", applies, App.notice == cached)
        }
        server.stop()
    }

    @Test
    fun downloadOpensTheStoreAppWhenInstalledAndNothingWithoutPackage() {
        val server = startBackend()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val notice = notice(0, null).copy(`package` = "com.drasavo.karaoke.next")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending" })
        AppDialogs.showUpdateDialog(main, notice)
        AppDialogs.showUpdateDialog(main, notice) // replaces the visible one
        // Two calls in a row leave exactly one showing dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.isShowing })
        (latestDialog() as AlertDialog).press(DialogInterface.BUTTON_NEGATIVE)
        val market = shadowOf(main).nextStartedActivity
        assertEquals("market://details?id=com.drasavo.karaoke.next", market.dataString)
        assertTrue(market.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        // A notice with a null package starts no activity when download is pressed.
        AppDialogs.showUpdateDialog(main, notice(0, null).copy(`package` = null))
        (latestDialog() as AlertDialog).press(DialogInterface.BUTTON_NEGATIVE)
        assertNull(shadowOf(main).nextStartedActivity) // no package: nothing to open
        server.stop()
    }
}
