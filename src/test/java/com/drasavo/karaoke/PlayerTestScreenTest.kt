/*
 * Opens the test screen and reads what its player WebView was given. The loaded page must carry
 * the fixed video id, and playback must be started by script. After a pause made inside the page,
 * the play button must send the same play script again.
 */
package com.drasavo.karaoke

import android.view.View
import com.drasavo.karaoke.ui.activity.TestAc
import com.jaedongchicken.ytplayer.YoutubePlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayerTestScreenTest {
    @Test
    fun testScreenLoadsVideoAndPlaysOnButton() {
        val screen = Robolectric.buildActivity(TestAc::class.java).setup().get()
        val player = screen.findViewById<YoutubePlayerView>(R.id.youtube_player)
        // The guarded call does nothing until the page has created its player object, so sending
        // it early is harmless.
        val play = "if(window.player&&player.playVideo)player.playVideo();"
        assertTrue(shadowOf(player).lastLoadDataWithBaseURL.data.contains("videoId:\"aJjLUHgBS3U\""))
        assertEquals(play, shadowOf(player).lastEvaluatedJavascript) // starts once the player is ready
        // After this, the last script is the pause, so the assertion below can only pass if the
        // click sends play anew.
        player.evaluateJavascript("player.pauseVideo();", null) // the user pauses in the page's own controls
        screen.findViewById<View>(R.id.play_button).performClick()
        assertEquals(play, shadowOf(player).lastEvaluatedJavascript)
    }
}
