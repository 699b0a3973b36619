package com.mibenia.lorveno.utils

import android.os.CountDownTimer

/**
 * CountDownTimer that can be started again. The listener gets (millisUntilFinished, false) on each
 * tick and (0, true) when it finishes.
 */
class AdCountDownTimer(private val millisInFuture: Long, private val countDownInterval: Long) {

    private var listener: ((Long, Boolean) -> Unit)? = null
    private var timer: CountDownTimer? = null

    fun setOnCountDownListener(listener: (Long, Boolean) -> Unit) {
        this.listener = listener
    }

    fun start() {
        timer?.cancel()
        timer = object : CountDownTimer(millisInFuture, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                listener?.invoke(millisUntilFinished, false)
            }

            override fun onFinish() {
                listener?.invoke(0, true)
            }
        }.start()
    }

    fun cancel() {
        timer?.cancel()
        timer = null
    }
}
