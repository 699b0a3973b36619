/*
 * Runs on the timer thread. It reads position and duration from the player, using 0 for both when
 * the player throws, and formats the time. It then posts the label and bar update to the main
 * thread.
 */
package com.drasavo.karaoke.ui.activity

import android.media.MediaPlayer
import android.widget.SeekBar
import android.widget.TextView
import com.drasavo.karaoke.R
import java.util.TimerTask

/**
 * 按播放进度定时更新播放器弹窗内的时间 TextView 和 SeekBar。
 */
internal class ProgressTimerTask(
    private val player: MediaPlayer,
    private val activity: MusicPlayActivity,
    private val bar: SeekBar
) : TimerTask() {

    override fun run() {
        var currentPosition = 0
        var duration = 0
        try {
            currentPosition = player.currentPosition
            duration = player.duration
        } catch (e: Exception) {
        }
        val timeStr = activity.formatTime(currentPosition)
        activity.runOnUiThread { updateProgressUi(activity, timeStr, bar, currentPosition, duration) }
    }

    /** 把时间文本写到播放器弹窗的 TextView，并按当前位置/总时长更新 SeekBar。 */
    private fun updateProgressUi(
        activity: MusicPlayActivity,
        timeStr: String,
        pbMusic: SeekBar,
        currentPosition: Int,
        duration: Int
    ) {
        // With no playerDialog, the safe calls skip the label and only the bar is updated.
        activity.playerDialog?.findViewById<TextView>(R.id.tv_time)?.text = timeStr
        // Progress is a percent of the duration: 30000 of 120000 ms gives 25. When both values are
        // 0, the division gives NaN, which toInt turns into 0.
        pbMusic.progress = (currentPosition.toFloat() / duration * 100).toInt()
    }
}
