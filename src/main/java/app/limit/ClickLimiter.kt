package app.limit

import android.content.Context
import com.core.base.utils.SharedPreferenceUtil
import java.util.Calendar
import java.util.Date

/**
 * Counts ad clicks per calendar day in preferences and flags a limit once the count reaches
 * limitClickNum while enabled.
 */
object ClickLimiter {

    private var enabled = false
    private var clickNum = 0
    private var limitClickNum = 2
    private var isLimit = false
    private var context: Context? = null

    private fun updateLimit() {
        if (!enabled) {
            isLimit = false
        }else {
            // The flag follows the day's count, so a new day (count reset to 0) clears it again.
            isLimit = clickNum >= limitClickNum
        }
    }

    private fun loadClickCount() {
        val lastTime = SharedPreferenceUtil.get(context, "ad_click_limit_last_time", 0L) as Long
        if (isSameDay(lastTime)) {
            clickNum = SharedPreferenceUtil.get(context, "ad_click_limit_click_num", 0) as Int
        } else {
            clickNum = 0
            SharedPreferenceUtil.put(context, "ad_click_limit_click_num", 0)
        }
    }

    /**
     * Compares dates in the default time zone; a stored 0 (no click yet) never matches today, so
     * counting starts from zero.
     */
    private fun isSameDay(time: Long): Boolean {
        val today = Calendar.getInstance().apply {
            this.time = Date()
        }
        val target = Calendar.getInstance().apply {
            this.timeInMillis = time
        }
        return today.get(Calendar.YEAR) == target.get(Calendar.YEAR)
                && today.get(Calendar.MONTH) == target.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) == target.get(Calendar.DAY_OF_MONTH)
    }

    fun init(context: Context, enable: Boolean, limitClickNum: Int) {
        this.context = context
        this.enabled = enable
        this.limitClickNum = limitClickNum
        loadClickCount()
        updateLimit()
    }

    fun isLimit(): Boolean {
        if (!enabled) return false
        // A set flag is checked against the stored day: a new day resets the count, and with it
        // the flag. A clear flag can only be set by recordClick, which updates it itself.
        if (isLimit) {
            loadClickCount()
            updateLimit()
        }
        return isLimit
    }

    fun recordClick() {
        if (context == null) return
        // Reloading first drops a count left from an earlier day before this click is added.
        loadClickCount()
        clickNum++
        SharedPreferenceUtil.put(context, "ad_click_limit_click_num", clickNum)
        SharedPreferenceUtil.put(context, "ad_click_limit_last_time", System.currentTimeMillis())
        updateLimit()
    }
}
