/*
 * Declares typed handles to the eleven views of fragment_music_play, plus static factories that
 * create the binding. The views are the playback container, the prev, play and next controls, the
 * back button and the text actions. The inflate overloads funnel into
 * ViewDataBinding.inflateInternal with the fragment_music_play layout id, and the bind overloads
 * into ViewDataBinding.bind. The shorter forms supply DataBindingUtil's default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drasavo.karaoke.R;

/**
 * Typed handles to the views of fragment_music_play: the floating player's full page.
 */
public abstract class MusicPlayFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flPlayContainer;

  @NonNull
  public final ImageView ivControlNext;

  @NonNull
  public final ImageView ivControlPlay;

  @NonNull
  public final ImageView ivControlPrev;

  @NonNull
  public final ImageView ivTitlebarBack;

  @NonNull
  public final TextView tvKaraoke;

  @NonNull
  public final TextView tvList;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvSinger;

  @NonNull
  public final TextView tvTitlebarTitle;

  /**
   * Eleven views follow _localFieldCount in alphabetical field order, and each is stored as
   * passed. A subclass that swaps two TextViews would leave tvSave and tvShare pointing at the
   * wrong views without any error.
   */
  public MusicPlayFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flPlayContainer, ImageView ivControlNext, ImageView ivControlPlay,
      ImageView ivControlPrev, ImageView ivTitlebarBack, TextView tvKaraoke, TextView tvList,
      TextView tvSave, TextView tvShare, TextView tvSinger, TextView tvTitlebarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flPlayContainer = flPlayContainer;
    this.ivControlNext = ivControlNext;
    this.ivControlPlay = ivControlPlay;
    this.ivControlPrev = ivControlPrev;
    this.ivTitlebarBack = ivTitlebarBack;
    this.tvKaraoke = tvKaraoke;
    this.tvList = tvList;
    this.tvSave = tvSave;
    this.tvShare = tvShare;
    this.tvSinger = tvSinger;
    this.tvTitlebarTitle = tvTitlebarTitle;
  }

  @NonNull
  public static MusicPlayFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MusicPlayFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument form, so root and attachToRoot behave as in
    // LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MusicPlayFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (MusicPlayFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_music_play, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MusicPlayFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, leaving the caller to place the root view.
    return (MusicPlayFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_music_play, null, false, component);
  }

  public static MusicPlayFragmentBinding bind(@NonNull View view) {
    // Binds a view already inflated from fragment_music_play, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MusicPlayFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class in the mapper. The cast to this type fails if that
    // class is not a MusicPlayFragmentBinding.
    return (MusicPlayFragmentBinding)bind(component, view, R.layout.fragment_music_play);
  }
}
