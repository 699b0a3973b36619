/*
 * Stores the application context in a static slot when the process starts and registers an Android
 * log adapter with Logger.
 */
package com.core.base

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.widget.Toast
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger

open class BaseApp : Application() {

    override fun onCreate() {
        super.onCreate()
        mContext = this


        Logger.addLogAdapter(AndroidLogAdapter())

    }

    companion object {
        /**
         * Null until onCreate runs, and only this class can set it.
         */
        @SuppressLint("StaticFieldLeak")
        var mContext: Context? = null
            private set

        var toast: Toast? = null

    }
}
