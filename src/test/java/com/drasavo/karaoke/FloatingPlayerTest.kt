/*
 * Covers the floating player window, which FloatingPlayerService shows when a song is tapped in a
 * song list, in search results, through a deep link or from the collection. The window's play
 * button follows the states that the YouTube page reports through the JS bridge, and the window
 * moves on through the handed-over list when a song ends. The window hides for the background, the
 * search keyboard and the karaoke screen, and comes back afterwards; hide and close undo only what
 * they did. setUp starts a backend, allows overlays and lets the service bind before each test.
 * The helpers find the overlay's XYoutubePlayerView, read the last page or script it was given,
 * and call its bridge from a separate thread, as the page would.
 */
package com.drasavo.karaoke

import android.app.Activity
import android.graphics.Rect
import android.provider.Settings
import android.view.InsetsSource
import android.view.InsetsState
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.util.ClickDebouncer
import backend.ApiServer
import com.drasavo.karaoke.ui.activity.MainActivity
import com.drasavo.karaoke.ui.activity.CollectActivity
import com.drasavo.karaoke.ui.activity.MusicPlayActivity
import com.drasavo.karaoke.ui.activity.SongListActivity
import com.drasavo.karaoke.ui.fragment.SearchFragment
import com.drasavo.karaoke.ui.view.XYoutubePlayerView
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowViewGroup
import org.robolectric.util.ReflectionHelpers
import kotlin.concurrent.thread

/** Issue 7: the floating player, reached through the screens that hand it a song list. */
@RunWith(RobolectricTestRunner::class)
class FloatingPlayerTest {
    /**
     * Set in setUp and stopped in tearDown, so every test gets its own backend.
     */
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = startBackend()
        noAds()
        // Overlays are allowed by default; the permission test takes this back.
        ShadowSettings.setCanDrawOverlays(true)
        idle() // App's bindService hands over FloatingPlayerService
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Robolectric answers the whole display as a window's visible frame; Android takes off the insets the
     * window manager reports, here the soft keyboard (SearchFragment asks the decor view).
     */
    @Implements(className = "com.android.internal.policy.DecorView", isInAndroidSdk = false)
    class ImeAwareDecorView : ShadowViewGroup() {
        @Implementation
        override fun getWindowVisibleDisplayFrame(outRect: Rect) {
            // The shadow's super fills outRect with the whole display.
            super.getWindowVisibleDisplayFrame(outRect)
            // Only the keyboard's bottom inset is taken off: with a display 800 px high and a
            // keyboard over its lower half, bottom goes from 800 to 400. Before the view is
            // attached there are no insets, and the frame stays whole.
            realView.rootWindowInsets?.let { outRect.bottom -= it.getInsets(WindowInsets.Type.ime()).bottom }
        }
    }

    @Test
    fun songTapShowsBarInOverlayAndLaterTapReplacesListAndPosition() {
        playFromSongList("Wild Sky")
        assertEquals("Wild Sky", barTitle())
        // The loaded page names the video id in quotes, which is how each test checks which song
        // the player holds.
        assertTrue(page().contains("\"SaJiHkTj0rL\""))
        // The same window stays open and takes the new list and position.
        playFromSongList("Broken Dream", plateId = 3) // position 0 of another list
        assertEquals("Broken Dream", barTitle())
        assertTrue(page().contains("\"FJGvVvQe1sK\""))
    }

    @Test
    fun songTapWithoutOverlayPermissionOpensSettingsAndPlaysNothing() {
        ShadowSettings.setCanDrawOverlays(false)
        val list = playFromSongList("Wild Sky").get()
        // The permission screen is opened for a result, so it is read from the activities started
        // for a result.
        val asked = shadowOf(list).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.action)
        assertEquals("package:" + app.packageName, asked.intent.dataString)
        // No overlay window is added while the permission is missing.
        assertNull(overlay())
    }

    @Test
    fun playButtonFollowsBridgeStateAndPlayerMovesOnThroughList() {
        playFromSongList("Velvet Song") // 1010: the third song from the end of the plate
        val play = overlay()!!.findViewById<ImageView>(R.id.iv_play)
        // Once the page reports it is ready, the player starts the video.
        bridge { onReady() }
        assertTrue(lastJs().contains("playVideo"))
        // The bridge uses the YouTube player state codes: 1 is playing, 2 is paused and 0 is
        // ended.
        bridge { onStateChange(1) }
        assertEquals(R.drawable.ic_music_controller_pause_play, shadowOf(play.drawable).createdFromResId)
        // While the player is playing, a tap sends pauseVideo, and the icon turns to the play icon
        // once the page reports the pause.
        play.performClick()
        assertTrue(lastJs().contains("pauseVideo"))
        bridge { onStateChange(2) }
        assertEquals(R.drawable.ic_music_controller_start_play, shadowOf(play.drawable).createdFromResId)
        play.performClick()
        assertTrue(lastJs().contains("playVideo"))
        // An ended video moves the bar to the next song of the same list.
        bridge { onStateChange(0) }
        assertEquals("Blue Road", barTitle())
        assertTrue(page().contains("\"ENcKHVmDGAk\""))
        bridge { onStateChange(0) }
        // Counting from Velvet Song, the first end reaches Blue Road and the second reaches Wild
        // Heart, the last song; the third end finds no next song.
        bridge { onStateChange(0) } // the last song ends: the player stays on it
        assertEquals("Wild Heart", barTitle())
    }

    @Test
    fun backgroundHidesWindowAndForegroundRestoresIt() {
        val list = playFromSongList("Wild Sky")
        // Stopping the only started screen counts as going to the background, and the window is
        // removed.
        list.pause().stop()
        idle()
        assertNull(overlay())
        // Starting the screen again brings the window back with the same song.
        list.start().resume()
        idle()
        assertEquals("Wild Sky", barTitle())
    }

    @Test
    @Config(shadows = [ImeAwareDecorView::class])
    fun searchKeyboardHidesAndRestoresWindow() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        playFromSearch(main, "Sky", "Wild Sky")
        assertEquals("Wild Sky", barTitle())
        // With the keyboard over half the window, the search screen sees a shrunken visible frame
        // and hides the player.
        keyboard(main, true)
        assertNull(overlay())
        keyboard(main, false)
        assertEquals("Wild Sky", barTitle())
    }

    @Test
    fun searchScreenTakesItsKeyboardWatchAlongWhenRemoved() {
        // A bare host activity, so the search screen can be added and removed on its own.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, SearchFragment.newInstance()).commitNow()
        idle()
        host.supportFragmentManager.beginTransaction().remove(host.supportFragmentManager.fragments.single()).commitNow()
        // Forces a layout pass, which is what would run a global layout listener left behind.
        host.window.decorView.requestLayout()
        idle() // the window's next layout pass reaches no listener of the detached screen
        // The test passes when that layout pass raises nothing from the removed screen.
        assertTrue(host.supportFragmentManager.fragments.isEmpty())
    }

    @Test
    fun fullPlayerOpensFromBarAndClosesBackMovingScreenContent() {
        val list = playFromSongList("Wild Sky").get()
        val content = list.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        // While the bar is shown, the screen's content is lifted by the bar's height so the bar
        // covers none of it.
        assertEquals(dp(60), (content.layoutParams as FrameLayout.LayoutParams).bottomMargin)
        val fulls = ArrayList<Boolean>()
        // observeForever needs no lifecycle owner and records every value posted under this key.
        LiveEventBus.get("on_floating_player_full", Boolean::class.java).observeForever { fulls.add(it) }
        (overlay()!!.findViewById<View>(R.id.tv_title).parent as View).performClick()
        idle()
        // The full page shows the karaoke button and drops the content margin, since it covers the
        // whole screen.
        assertEquals(View.VISIBLE, overlay()!!.findViewById<View>(R.id.tv_karaoke).visibility)
        assertEquals(0, (content.layoutParams as FrameLayout.LayoutParams).bottomMargin)
        // Opens the panel listing the current songs.
        overlay()!!.findViewById<View>(R.id.tv_list).performClick()
        val panel = overlay()!!.findViewById<RecyclerView>(R.id.recycler_view)
        // A tap in the panel plays that song and closes the panel.
        tap(panel, "Paper Sky")
        idle()
        assertEquals(View.GONE, (panel.parent as View).visibility)
        assertEquals("Paper Sky", overlay()!!.findViewById<TextView>(R.id.tv_titlebar_title).text.toString())
        // Back in the title bar returns to the bar, which brings back the play button and the 60dp
        // margin.
        overlay()!!.findViewById<View>(R.id.iv_titlebar_back).performClick()
        idle()
        assertEquals(View.VISIBLE, overlay()!!.findViewById<View>(R.id.iv_play).visibility)
        assertEquals(dp(60), (content.layoutParams as FrameLayout.LayoutParams).bottomMargin)
        // One switch to full and one back yield exactly one true followed by one false.
        assertEquals(listOf(true, false), fulls)
    }

    @Test
    fun deepLinkWithSongIdPlaysThatSongInTheBarAboveMainsTabs() {
        // The deep link carries songId, videoId and title, and the bar opens on that video
        // straight after setup.
        val controller = Robolectric.buildActivity(MainActivity::class.java, deepLink("songId=1002&videoId=FbaEPFjbD0k&title=Electric%20River")).setup()
        val main = controller.get()
        idle()
        assertEquals("Electric River", barTitle())
        // The 20-digit id exceeds the largest Long, so it cannot be read as a song id and the
        // current bar stays as it is.
        controller.newIntent(deepLink("songId=99999999999999999999&title=Other")) // too large for a song id: opens nothing
        idle()
        assertEquals("Electric River", barTitle())
        assertTrue(page().contains("\"FbaEPFjbD0k\""))
        val pager = main.findViewById<View>(R.id.mViewPager)
        val tabs = main.findViewById<View>(R.id.mBottomNavigationView)
        // Main screen lifts its pager by the bar's height instead of lifting the whole content
        // view.
        assertEquals(dp(60), (pager.layoutParams as LinearLayout.LayoutParams).bottomMargin)
        // the bar (60dp) fills the gap between the pager and the divider above the tabs
        assertEquals(tabs.bottom - tabs.top + dp(1), (overlay()!!.layoutParams as WindowManager.LayoutParams).y)
    }

    @Test
    fun karaokeOpensMusicPlayOnThatSongKeepsBarHiddenUntilItCloses() {
        // The controller is kept so that the test can take Main screen through its lifecycle
        // later.
        val mainScreen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = mainScreen.get()
        val position = playFromSearch(main, "Sky", "Wild Sky")
        // ClickDebouncer keeps its last tap time in a static field, which lives on across tests in
        // the same JVM.
        ReflectionHelpers.setStaticField(ClickDebouncer::class.java, "lastClickTime", 0L) // no earlier test's tap
        (overlay()!!.findViewById<View>(R.id.tv_title).parent as View).performClick()
        // The karaoke button only appears on the full page; tapping it removes the window and
        // opens the karaoke screen.
        overlay()!!.findViewById<View>(R.id.tv_karaoke).performClick()
        idle()
        assertNull(overlay())
        val started = shadowOf(main).nextStartedActivity
        assertEquals(MusicPlayActivity::class.java.name, started.component?.className)
        // The search position travels as the "currentPosition" extra, and -1 stands for a missing
        // extra.
        assertEquals(position, started.getIntExtra("currentPosition", -1))
        // The karaoke screen is built from the very intent that Main screen started.
        val karaoke = Robolectric.buildActivity(MusicPlayActivity::class.java, started).setup()
        assertEquals("Wild Sky", karaoke.get().findViewById<TextView>(R.id.tv_titlebar_title).text.toString())
        // The karaoke screen has a player of its own, loaded with the same video.
        assertTrue(shadowOf(playerIn(karaoke.get().window.decorView)).lastLoadDataWithBaseURL.data.contains("\"SaJiHkTj0rL\""))
        mainScreen.pause().stop() // under the karaoke screen
        karaoke.pause().stop() // the app goes to the background and back: the player stays hidden
        idle()
        karaoke.start().resume()
        idle()
        // Coming back to the foreground does not bring the bar back while the karaoke screen is on
        // top.
        assertNull(overlay())
        // The steps below follow Android's order for a finishing screen: it pauses, the screen
        // underneath resumes, and then it stops and is destroyed.
        karaoke.get().findViewById<View>(R.id.iv_titlebar_back).performClick()
        assertTrue(karaoke.get().isFinishing)
        karaoke.pause()
        mainScreen.start().resume()
        karaoke.stop().destroy()
        idle()
        // The bar returns only once the karaoke screen is gone.
        assertEquals("Wild Sky", barTitle())
    }

    /** AppEventWatcher and SearchFragment call hide/close at every background, foreground and layout pass. */
    @Test
    fun hideAndRestoreOnlyUndoWhatTheyDid() {
        // Set once App has bound the service, which the idle in setUp allows.
        val service = App.floatingService!!
        service.hidePlayer() // nothing shown yet
        service.closePlayer()
        // With nothing shown, hide and close change nothing and add no window.
        assertNull(overlay())
        playFromSongList("Wild Sky")
        service.closePlayer() // nothing hidden: still one window
        assertEquals("Wild Sky", barTitle())
        val web = shadowOf(web())
        bridge { onStateChange(1) }
        service.hidePlayer()
        // A second hide in a row does nothing more than the first.
        service.hidePlayer()
        assertTrue(web.lastEvaluatedJavascript.contains("pauseVideo"))
        // Close restores the window because hide removed it, and resumes playback because the
        // video was playing at the time of the hide.
        service.closePlayer()
        assertEquals("Wild Sky", barTitle())
        assertTrue(web.lastEvaluatedJavascript.contains("playVideo")) // it was playing: resumed
        // Paused at the moment of the hide, so close brings the window back without playing.
        bridge { onStateChange(2) }
        service.hidePlayer()
        service.closePlayer()
        assertTrue(web.lastEvaluatedJavascript.contains("pauseVideo")) // it was paused: stays paused
        // a second screen over the first: one stopping while the other is started is no background
        val list2 = Robolectric.buildActivity(CollectActivity::class.java).setup()
        // The song list started earlier is still started, so stopping this second screen is no
        // background and the bar stays.
        list2.pause().stop()
        idle()
        assertEquals("Wild Sky", barTitle())
    }

    @Test
    fun barLeavesKeysToScreensWhileFullPageTakesBack() {
        playFromSongList("Wild Sky")
        val window = { overlay()!!.layoutParams as WindowManager.LayoutParams }
        // While it shows only the bar, the window takes no focus, so key events go to the screen
        // below.
        assertTrue(window().flags and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE != 0)
        (overlay()!!.findViewById<View>(R.id.tv_title).parent as View).performClick()
        // The full page takes focus and the whole height, so it receives back presses.
        assertEquals(0, window().flags and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, window().height)
        // A full back press, down then up, returns to the bar and makes the window unfocusable
        // again.
        overlay()!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        overlay()!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertEquals(View.VISIBLE, overlay()!!.findViewById<View>(R.id.iv_play).visibility)
        assertTrue(window().flags and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE != 0)
    }

    /**
     * Works only while an overlay window exists.
     */
    private fun web() = playerIn(overlay()!!)!!

    /**
     * The HTML last loaded into the overlay's player.
     */
    private fun page() = shadowOf(web()).lastLoadDataWithBaseURL.data

    /**
     * The script last run in the overlay's player.
     */
    private fun lastJs() = shadowOf(web()).lastEvaluatedJavascript

    /** the page's script calls the JS bridge on a thread of its own */
    private fun bridge(call: XYoutubePlayerView.Bridge.() -> Unit) {
        // The bridge is read on the main thread and called on a new thread, which is joined; idle
        // then runs whatever the call posted to the main thread.
        val bridge = web().bridge
        thread { bridge.call() }.join()
        idle()
    }

    /**
     * Searches depth first and returns the first XYoutubePlayerView it finds, or null.
     */
    private fun playerIn(v: View): XYoutubePlayerView? = v as? XYoutubePlayerView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { playerIn(g.getChildAt(it)) } }

    /**
     * Taps the row titled [title] in the song list of the given plate, by default plate 2, and
     * returns the controller so tests can drive that screen's lifecycle.
     */
    private fun playFromSongList(title: String, plateId: Int = 2): ActivityController<SongListActivity> {
        val list = plateSongs(plateId)
        tap(list.get().findViewById(R.id.rv_list), title)
        idle()
        return list
    }

    /** searches in MainActivity's search tab and taps [title]; returns its position in the results */
    private fun playFromSearch(main: MainActivity, word: String, title: String): Int {
        // bc_search switches Main screen to its search tab, which holds the SearchFragment.
        main.findViewById<View>(R.id.bc_search).performClick()
        val search = main.supportFragmentManager.fragments.first { it is SearchFragment }.requireView()
        search.findViewById<TextView>(R.id.search_edit_text).text = word
        search.findViewById<View>(R.id.search_icon).performClick()
        val results = search.findViewById<RecyclerView>(R.id.recycler_view)
        tap(results, title)
        idle()
        // The position is read after the tap, from the row that bears the title.
        return results.getChildAdapterPosition(songRow(results, title)!!)
    }

    /** the window manager reports the soft keyboard over the lower half of the window, or gone */
    private fun keyboard(activity: Activity, shown: Boolean) {
        val root = activity.window.decorView
        val controller = root.viewRootImpl.insetsController
        // A copy of the current insets state, so the other insets keep their values.
        val state = InsetsState(controller.state, true)
        state.getOrCreateSource(InsetsSource.ID_IME, WindowInsets.Type.ime())
            .setFrame(0, root.height / 2, root.width, root.height).setVisible(shown)
        // Hands the new state to the view tree, as the window manager would.
        controller.onStateChanged(state)
        // Gives the insets and layout listeners time to run.
        idle(50)
    }
}
