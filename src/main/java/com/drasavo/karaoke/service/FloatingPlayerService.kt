/*
 * Service that holds one floating player view, drawn through the WindowManager. Binding returns a
 * LocalBinder whose getService gives callers this instance, so they can call showPlayer,
 * hidePlayer or closePlayer. The view is created on the first showPlayer and reused after that.
 * onDestroy unobserves its margin before the service stops.
 */
package com.drasavo.karaoke.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.view.WindowManager
import com.drasavo.karaoke.bean.SongInfo
import com.drasavo.karaoke.ui.view.FloatingPlayerView

class FloatingPlayerService : Service() {

    private var playerView: FloatingPlayerView? = null
    private val binder = LocalBinder()

    inner class LocalBinder : Binder() {
        fun getService(): FloatingPlayerService = this@FloatingPlayerService
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY asks the system to recreate the service after it is killed; playerView then
        // starts out null again.
        return Service.START_STICKY
    }

    fun showPlayer(songInfo: List<SongInfo>, position: Int, singerName: String?) {
        if (playerView == null) {
            val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            playerView = FloatingPlayerView(this, windowManager)
        }
        playerView?.setPlaylist(songInfo, position, singerName)
    }

    fun hidePlayer() {
        playerView?.hideFloating()
    }

    fun closePlayer() {
        playerView?.restoreFloating()
    }

    override fun onDestroy() {
        playerView?.unobserveMargin()
        super.onDestroy()
    }
}
