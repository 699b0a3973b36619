/*
 * Seeks the player when a drag on the seek bar ends, reading progress as a percent of the
 * duration: 50 on a 240000 ms track seeks to 120000 ms.
 */
package com.drasavo.karaoke.ui.activity

import android.media.MediaPlayer
import android.widget.SeekBar

internal class ProgressSeekListener(private val player: MediaPlayer) : SeekBar.OnSeekBarChangeListener {
    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        player.seekTo((seekBar!!.progress / 100.0f * player.duration).toInt())
    }
}
