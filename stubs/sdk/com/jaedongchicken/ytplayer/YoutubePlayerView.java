// Stand-in for com.jaedongchicken.ytplayer.YoutubePlayerView (not served): a WebView with the YouTube
// iframe player, members named as TestAc calls them; listener callbacks whose library names are not known keep
// their letters (a, b, c, e, f, g, h).
package com.jaedongchicken.ytplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import org.json.JSONObject;
import sdkstub.Host;

public class YoutubePlayerView extends WebView {
    private YouTubeListener listener;

    public YoutubePlayerView(Context context) {
        super(context);
    }

    public YoutubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the player page for videoId, then reports ready on the main looper. */
    public void initialize(String videoId, YouTubeListener listener) {
        this.listener = listener;
        getSettings().setJavaScriptEnabled(true);
        String html = "<html><body style='margin:0'><div id='player'></div>"
                + "<script src='https://www.youtube.com/iframe_api'></script><script>var player;"
                + "function onYouTubeIframeAPIReady(){player=new YT.Player('player',{width:'100%',height:'100%',"
                + "videoId:" + JSONObject.quote(videoId) + ",playerVars:{playsinline:1}});}</script></body></html>";
        loadDataWithBaseURL("https://www.youtube.com", html, "text/html", "utf-8", null);
        Host.post(listener::onReady);
    }

    /** Plays the video and reports PLAYING. */
    public void play() {
        evaluateJavascript("if(window.player&&player.playVideo)player.playVideo();", null);
        if (listener != null) listener.onStateChange(STATE.PLAYING);
    }

    /** Player states: only PLAYING is reported here. */
    public enum STATE { PLAYING }

    /** Player callbacks: a state, b quality, c playback rate, e error, f current second, g video url,
     *  h duration. */
    public interface YouTubeListener {
        void a(String state);
        void b(String quality);
        void c(double playbackRate);
        void onReady();
        void e(String error);
        void f(double second);
        void g(String videoUrl);
        void h(String videoDuration);
        void onStateChange(STATE eventState);
    }
}
