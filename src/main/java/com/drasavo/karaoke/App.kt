/*
 * Application subclass that, when created, stores itself as a process-wide context, initializes
 * LitePal and the ad SDK, and binds to FloatingPlayerService. Once the binding connects, the
 * service instance is kept in the companion's floatingService. An AppEventWatcher listener
 * forwards hide and close events to that service. Until the binding connects, floatingService is
 * null, so the safe calls drop those events.
 */
package com.drasavo.karaoke

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.multidex.MultiDex
import com.core.base.BaseApp
import com.drasavo.karaoke.bean.AppConfigInfo
import com.drasavo.karaoke.service.FloatingPlayerService
import com.bellavio.AdInitializer
import org.litepal.LitePal
import app.util.AppEventWatcher

class App : BaseApp() {

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var _appContext: Context? = null

        /**
         * Read-only view of the stored context; it is null until onCreate has run.
         */
        val appContext get() = _appContext

        // App配置信息中的提示语
        var notice: AppConfigInfo.Notice? = null

        var floatingService: FloatingPlayerService? = null
    }

    private var connection: ServiceConnection = PlayerConnection()

    private fun bindFloatingService() {
        val intent = Intent(this, FloatingPlayerService::class.java)
        bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installed in attachBaseContext so classes in secondary dex files can be loaded before
        // onCreate runs.
        MultiDex.install(base)
    }

    override fun onCreate() {
        super.onCreate()
        _appContext = this

        // 初始化litepal
        LitePal.initialize(this)

        AdInitializer.init(this)

        AppEventWatcher(this).setListener(PlayerControlCallback())

        // BIND_AUTO_CREATE starts the service if it is not already running. The result arrives
        // later, in PlayerConnection.
        bindFloatingService()
    }

    private class PlayerControlCallback : AppEventWatcher.Listener {
        override fun onHide() {
            floatingService?.hidePlayer()
        }

        override fun onClose() {
            floatingService?.closePlayer()
        }
    }

    private class PlayerConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The binder must be a FloatingPlayerService.LocalBinder; any other binder type throws
            // ClassCastException here.
            floatingService = (service as FloatingPlayerService.LocalBinder).getService()
        }

        override fun onServiceDisconnected(name: ComponentName) {
        }
    }
}
