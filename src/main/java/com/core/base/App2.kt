package com.core.base

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.widget.Toast
import com.orhanobut.logger.a_2
import com.orhanobut.logger.j_2

open class App2 : Application() {

    override fun onCreate() {
        super.onCreate()
        // mContext stays null until Application.onCreate has run.
        mContext = this


        j_2.a(a_2())

    }

    companion object {
        /**
         * It holds the Application, which lives as long as the process.
         */
        @SuppressLint("StaticFieldLeak")
        var mContext: Context? = null
            private set

        var toast: Toast? = null

    }
}
