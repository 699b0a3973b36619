/*
 * Stores the two views of the player test layout in final fields; YtTestBindingImpl finds them and
 * calls the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jaedongchicken.ytplayer.YoutubePlayerView;

/**
 * Holds the test player and its play button of yt_test.
 */
public abstract class YtTestBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final View playButton;

  @androidx.annotation.NonNull
  public final YoutubePlayerView youtubePlayer;

  /**
   * The order matters: playButton comes before youtubePlayer.
   */
  public YtTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View playButton, YoutubePlayerView youtubePlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playButton = playButton;
    this.youtubePlayer = youtubePlayer;
  }
}
