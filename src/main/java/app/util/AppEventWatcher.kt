/*
 * Registers itself with the Application on construction and keeps one counter shared by the start
 * and stop callbacks; the other callbacks do nothing. Counter edges go to at most one listener and
 * are dropped while none is set.
 */
package app.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

/**
 * 前后台监听：统计已 start 的 Activity 数，1→0（进入后台）回调 onHide，0→1（回到前台）回调 onClose。
 */
class AppEventWatcher(context: Context) : Application.ActivityLifecycleCallbacks {

    interface Listener {
        fun onHide()
        fun onClose()
    }

    private var listener: Listener? = null
    private var startedCount = 0

    init {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(this)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onActivityStarted(activity: Activity) {
        // On a configuration change the recreated activity's start brings the count back to 1, so
        // onClose is still called.
        if (++startedCount == 1) listener?.onClose()
    }

    override fun onActivityStopped(activity: Activity) {
        // 旋转重建时短暂为 0，不算进入后台
        if (--startedCount == 0 && !activity.isChangingConfigurations) listener?.onHide()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
