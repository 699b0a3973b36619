package com.drasavo.karaoke.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Vertical index bar, A to Z and #. While a finger is down it reports each newly touched letter;
 * setChooseByKey highlights a letter from outside.
 */
class SideBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val letters = ('A'..'Z').map { it.toString() } + "#"
    private var choose = -1
    private var listener: ((String) -> Unit)? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 12 * resources.displayMetrics.scaledDensity
    }

    fun setOnTouchLetterChangeListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    /** Highlights key; a key that is not a letter of the bar clears the highlight. */
    fun setChooseByKey(key: String?) {
        val index = letters.indexOf(key)
        if (index != choose) {
            choose = index
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cellHeight = height.toFloat() / letters.size
        for (i in letters.indices) {
            paint.color = if (i == choose) Color.parseColor("#F12D77") else Color.parseColor("#666666")
            paint.isFakeBoldText = i == choose
            val baseline = cellHeight * i + cellHeight / 2 - (paint.descent() + paint.ascent()) / 2
            canvas.drawText(letters[i], width / 2f, baseline, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val index = (event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
                // A touch reports its letter, then a drag reports each new letter it crosses.
                if (index != choose || event.action == MotionEvent.ACTION_DOWN) {
                    choose = index
                    invalidate()
                    listener?.invoke(letters[index])
                }
            }
        }
        return true
    }
}
