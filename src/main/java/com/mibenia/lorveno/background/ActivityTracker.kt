package com.mibenia.lorveno.background

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import java.lang.ref.WeakReference

/**
 * Tracks the current activity and calls back when the app comes back from the background after at
 * least the configured interval (seconds).
 */
object ActivityTracker : Application.ActivityLifecycleCallbacks {

    private var application: Application? = null
    private var onBackFromBackground: (() -> Unit)? = null
    private var current: WeakReference<Activity>? = null
    private var startedCount = 0
    // when the last started activity stopped; null = not in the background
    private var backgroundSince: Long? = null
    private var showInterval = 0

    /**
     * Registers the lifecycle callbacks once per application; a later call only replaces the
     * callback.
     */
    fun register(application: Application, onBackFromBackground: () -> Unit) {
        this.onBackFromBackground = onBackFromBackground
        if (this.application === application) return
        this.application = application
        startedCount = 0
        backgroundSince = null
        application.registerActivityLifecycleCallbacks(this)
    }

    fun currentActivity(): Activity? = current?.get()

    fun setShowInterval(interval: Int) {
        showInterval = interval
    }

    override fun onActivityStarted(activity: Activity) {
        current = WeakReference(activity)
        startedCount++
        val since = backgroundSince
        if (startedCount == 1 && since != null) {
            val away = SystemClock.elapsedRealtime() - since
            backgroundSince = null
            if (away >= showInterval * 1000L) onBackFromBackground?.invoke()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0) startedCount--
        // a rotation stops and starts again without leaving the app
        if (startedCount == 0 && !activity.isChangingConfigurations) {
            backgroundSince = SystemClock.elapsedRealtime()
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (current?.get() === activity) current = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
