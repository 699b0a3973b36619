/*
 * Flags calls that arrive within 300 ms of the previous one. The stored time updates on every
 * call, fast ones included.
 */
package app.util

/** 极简防抖：两次调用间隔不超过 300ms 时视为快速点击。 */
object ClickDebouncer {

    private const val DEBOUNCE_MS = 300
    private var lastClickTime: Long = 0

    fun isFastClick(): Boolean {
        val time = System.currentTimeMillis()
        val timeD = time - lastClickTime
        val isFast = timeD <= DEBOUNCE_MS
        lastClickTime = time
        return isFast
    }
}
