/*
 * Seeks the player when the user lets go of a 0–100 progress bar.
 */
package com.drasavo.karaoke.ui.fragment

import android.media.MediaPlayer
import android.widget.SeekBar

class ProgressSeekListener(private val player: MediaPlayer) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // A bar at 50 on a 200000 ms track seeks to 100000 ms.
        player.seekTo((seekBar!!.progress / 100F * (player.duration)).toInt())
    }
}
