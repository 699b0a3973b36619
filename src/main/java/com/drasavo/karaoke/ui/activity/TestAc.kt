/*
 * Hosts a YoutubePlayerView that loads one fixed video id. It starts playback itself once the
 * player reports it is ready, and a button calls play again on demand.
 */
package com.drasavo.karaoke.ui.activity

import android.view.View
import app.databinding.YtTestBinding
import com.core.base.ui.BaseActivity
import com.drasavo.karaoke.R
import com.jaedongchicken.ytplayer.YoutubePlayerView

class TestAc : BaseActivity<YtTestBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.yt_test
    }

    override fun initView() {
        // Lets the WebView start media without a user gesture, so the play() call from onReady can
        // begin playback.
        binding.youtubePlayer?.settings?.setMediaPlaybackRequiresUserGesture(false) // 设置允许自动播放

        // The button calls the same play() that onReady triggers.
        binding.playButton.setOnClickListener { v: View -> onPlayClick(v) }

        binding.youtubePlayer.initialize("aJjLUHgBS3U", object : YoutubePlayerView.YouTubeListener {
            override fun a(state: String?) {
            }

            override fun b(quality: String?) {
            }

            override fun c(playbackRate: Double) {
            }

            // onReady is the only listener method here that acts.
            override fun onReady() {
                // runOnUiThread runs play() on the UI thread whichever thread delivers this callback.
                runOnUiThread { binding.youtubePlayer.play() }
            }

            override fun e(error: String?) {
            }

            override fun f(second: Double) {
            }

            override fun g(videoUrl: String?) {
            }

            override fun h(videoDuration: String?) {
            }

            override fun onStateChange(eventState: YoutubePlayerView.STATE?) {
            }
        })
    }

    override fun initData() {
    }


    /**
     * Calls the same play() that onReady uses, so it works once the player has been initialized.
     */
    private fun onPlayClick(v: View) {
        binding.youtubePlayer.play()
    }

}
