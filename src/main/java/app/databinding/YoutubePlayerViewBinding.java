/*
 * Declares the single player handle of view_youtube_player and the static entry points that
 * inflate or attach a binding for that layout. The overloads without a component forward
 * DataBindingUtil's default component, so each inflate ends in inflateInternal and each bind in
 * ViewDataBinding.bind, all with the same layout id. A subclass constructor sets the field once,
 * and it stays final.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drasavo.karaoke.R;
import com.drasavo.karaoke.ui.view.XYoutubePlayerView;

/**
 * Typed handles to the views of view_youtube_player: the web player that the floating window
 * moves between its bar and its full page.
 */
public abstract class YoutubePlayerViewBinding extends ViewDataBinding {
  @NonNull
  public final XYoutubePlayerView youtubePlayerView;

  public YoutubePlayerViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      XYoutubePlayerView youtubePlayerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.youtubePlayerView = youtubePlayerView;
  }

  @NonNull
  public static YoutubePlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static YoutubePlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static YoutubePlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root only supplies layout params unless attachToRoot is true, in which case the inflated
    // view is added to it.
    return (YoutubePlayerViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_youtube_player, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static YoutubePlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must add the returned root view to a container itself.
    return (YoutubePlayerViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_youtube_player, null, false, component);
  }

  /**
   * For an existing view inflated from view_youtube_player; nothing new is inflated.
   */
  public static YoutubePlayerViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static YoutubePlayerViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (YoutubePlayerViewBinding)bind(component, view, R.layout.view_youtube_player);
  }
}
