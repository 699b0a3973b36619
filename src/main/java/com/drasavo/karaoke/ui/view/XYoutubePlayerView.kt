package com.drasavo.karaoke.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import org.json.JSONObject

/**
 * YouTube iframe 播放器：页面里的 YT.Player 通过 JS 桥把事件交给 [PlayerListener]。
 * 回调来自 JavascriptInterface 线程，界面操作需调用方切回主线程。
 */
@SuppressLint("SetJavaScriptEnabled")
class XYoutubePlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs), DefaultLifecycleObserver {

    /** The page reports through these; a listener overrides only what it shows. */
    interface PlayerListener {
        fun onReady()
        fun onStateChange(state: PlayerState?)
        fun onVideoLoaded(videoId: String?) {}
        fun onProgressChanged(progress: Double) {}
        fun onDurationChanged(duration: Double) {}
        fun onError(error: String?) {}
        fun onVideoIdChanged(videoId: String?) {}
        fun onVideoTitleChanged(title: String?) {}
        fun onPlaybackQualityChanged(quality: String?) {}
    }

    /** iframe API 的状态码 */
    enum class PlayerState(val code: Int) {
        UNKNOWN(-2), UNSTARTED(-1), ENDED(0), PLAYING(1), PAUSED(2), BUFFERING(3), CUED(5);

        companion object {
            fun of(code: Int) = values().firstOrNull { it.code == code } ?: UNKNOWN
        }
    }

    @Volatile private var listener: PlayerListener? = null
    @Volatile private var ready = false
    private var released = false

    /** 当前视频已就绪且播放器未释放 */
    val canPlay: Boolean get() = ready && !released

    /** 页面脚本调用的桥，只做转发 */
    val bridge = Bridge()

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.mediaPlaybackRequiresUserGesture = false
        setBackgroundColor(Color.BLACK)
        addJavascriptInterface(bridge, BRIDGE)
    }

    /** 每次都在同一个 WebView 里重新加载页面 */
    fun loadVideo(videoId: String, listener: PlayerListener) {
        if (released) return
        this.listener = listener
        ready = false
        loadDataWithBaseURL("https://www.youtube.com", page(videoId), "text/html", "utf-8", null)
    }

    fun play() = js("player.playVideo()")

    fun pause() = js("player.pauseVideo()")

    fun seekTo(seconds: Double) = js("player.seekTo($seconds, true)")

    private fun js(call: String) {
        if (!released) evaluateJavascript("player && $call", null)
    }

    /** 可重复调用：停止播放、移除 JS 桥并销毁 WebView */
    fun release() {
        if (released) return
        released = true
        ready = false
        listener = null
        stopLoading()
        removeJavascriptInterface(BRIDGE)
        (parent as? ViewGroup)?.removeView(this)
        destroy()
    }

    override fun onPause(owner: LifecycleOwner) = pause()

    override fun onDestroy(owner: LifecycleOwner) = release()

    inner class Bridge {
        @JavascriptInterface fun onReady() {
            ready = true
            listener?.onReady()
        }
        @JavascriptInterface fun onStateChange(state: Int) { listener?.onStateChange(PlayerState.of(state)) }
        @JavascriptInterface fun onVideoLoaded(videoId: String?) { listener?.onVideoLoaded(videoId) }
        @JavascriptInterface fun onProgressChanged(progress: Double) { listener?.onProgressChanged(progress) }
        @JavascriptInterface fun onDurationChanged(duration: Double) { listener?.onDurationChanged(duration) }
        @JavascriptInterface fun onError(error: String?) { listener?.onError(error) }
        @JavascriptInterface fun onVideoIdChanged(videoId: String?) { listener?.onVideoIdChanged(videoId) }
        @JavascriptInterface fun onVideoTitleChanged(title: String?) { listener?.onVideoTitleChanged(title) }
        @JavascriptInterface fun onPlaybackQualityChanged(quality: String?) { listener?.onPlaybackQualityChanged(quality) }
    }

    private fun page(videoId: String) = """<!DOCTYPE html><html><head>
<meta name="viewport" content="width=device-width,initial-scale=1">
<style>html,body{margin:0;height:100%;background:#000;overflow:hidden}#player{width:100%;height:100%}</style>
</head><body><div id="player"></div>
<script src="https://www.youtube.com/iframe_api"></script>
<script>
var id = ${JSONObject.quote(videoId)}, player, B = window.$BRIDGE;
function onYouTubeIframeAPIReady() {
  player = new YT.Player('player', {width: '100%', height: '100%', videoId: id,
    playerVars: {playsinline: 1, rel: 0, fs: 0, modestbranding: 1},
    events: {
      onReady: function() {
        var d = player.getVideoData ? player.getVideoData() : {};
        B.onVideoLoaded(id); B.onVideoIdChanged(d.video_id || id); B.onVideoTitleChanged(d.title || '');
        B.onDurationChanged(player.getDuration()); B.onReady();
      },
      onStateChange: function(e) { B.onStateChange(e.data); if (e.data == 1) B.onDurationChanged(player.getDuration()); },
      onPlaybackQualityChange: function(e) { B.onPlaybackQualityChanged('' + e.data); },
      onError: function(e) { B.onError('' + e.data); }
    }});
  setInterval(function() {
    if (player.getPlayerState && player.getPlayerState() == 1) B.onProgressChanged(player.getCurrentTime());
  }, 500);
}
</script></body></html>"""

    private companion object {
        const val BRIDGE = "AndroidPlayer"
    }
}
