package com.drasavo.karaoke.ui.activity

import android.media.MediaPlayer
import android.widget.SeekBar
import android.widget.TextView
import com.drasavo.karaoke.R
import java.util.TimerTask
import kotlin.jvm.internal.Ref

/**
 * 按播放进度定时更新播放器弹窗内的时间 TextView 和 SeekBar。
 */
internal class ProgressTimerTask(
    private val player: MediaPlayer,
    private val activity: MusicPlayActivity,
    private val bar: SeekBar
) : TimerTask() {

    /**
     * Runs on the Timer thread, so views are only touched inside runOnUiThread.
     */
    override fun run() {
        val currentPosition = Ref.IntRef()
        val duration = Ref.IntRef()
        // If the player throws, for example in a bad state, both values stay 0 and the UI shows
        // zero progress.
        try {
            currentPosition.element = player.currentPosition
            duration.element = player.duration
        } catch (e: Exception) {
        }
        val timeStr = activity.formatTime(currentPosition.element)
        activity.runOnUiThread { updateProgressUi(activity, timeStr, bar, currentPosition, duration) }
    }

    /** 把时间文本写到播放器弹窗的 TextView，并按当前位置/总时长更新 SeekBar。 */
    private fun updateProgressUi(
        activity: MusicPlayActivity,
        timeStr: String,
        pbMusic: SeekBar,
        currentPosition: Ref.IntRef,
        duration: Ref.IntRef
    ) {
        activity.playerDialog?.findViewById<TextView>(R.id.tv_time)?.text = timeStr
        // For example, 30000 of 120000 ms gives 25. When both values are 0, the result is NaN,
        // which converts to 0.
        pbMusic.progress = (currentPosition.element.toFloat() / duration.element * 100).toInt()
    }
}
