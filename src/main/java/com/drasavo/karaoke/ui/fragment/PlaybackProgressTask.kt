/*
 * Shows playback progress for the recording dialog in WorkFragment. Each run reads the player's
 * position and duration off the UI thread. It then posts the elapsed time and a 0–100 bar value to
 * the UI.
 */
package com.drasavo.karaoke.ui.fragment

import android.media.MediaPlayer
import android.widget.SeekBar
import android.widget.TextView
import com.drasavo.karaoke.R
import java.util.TimerTask

class PlaybackProgressTask(
    private val player: MediaPlayer,
    private val fragment: WorkFragment,
    private val bar: SeekBar
) : TimerTask() {

    override fun run() {
        var currentPosition = 0
        var duration = 0
        // If the player throws, for example after release, both values stay 0 and the view shows
        // 00:00.
        try {
            currentPosition = player.currentPosition
            duration = player.duration
        } catch (e: Exception) {
        }
        val timeStr: String = fragment.formatDuration(currentPosition)
        fragment.activity?.runOnUiThread {
            fragment.bottomSheetDialog?.findViewById<TextView>(R.id.tv_time)
                ?.text = timeStr
            // Percent of the track played; 30000 ms of 120000 ms gives 25.
            bar.progress = (currentPosition.toFloat() / duration * 100).toInt()
        }
    }
}
