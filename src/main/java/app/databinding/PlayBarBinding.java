/*
 * Declares the view handles of item_home_play_bar and the static entry points that create or
 * attach a binding for that layout. Each inflate overload that takes no component passes
 * DataBindingUtil's default one on, so every path reaches inflateInternal with the same layout id,
 * and bind delegates the same way. A subclass supplies the views once through the constructor,
 * after which the four fields are final.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drasavo.karaoke.R;

/**
 * Typed handles to the views of item_home_play_bar, the floating player's collapsed bar.
 */
public abstract class PlayBarBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flWbContainer;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvTitle;

  /**
   * Each view is stored in the field of the same name, so a subclass must pass them in parameter
   * order; _localFieldCount goes to ViewDataBinding unchanged.
   */
  public PlayBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flWbContainer, ImageView ivPlay, LinearLayout root, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flWbContainer = flWbContainer;
    this.ivPlay = ivPlay;
    this.root = root;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static PlayBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout params.
    return (PlayBarBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_home_play_bar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PlayBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (PlayBarBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_home_play_bar, null, false, component);
  }

  public static PlayBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayBarBinding bind(@NonNull View view, @Nullable Object component) {
    return (PlayBarBinding)bind(component, view, R.layout.item_home_play_bar);
  }
}
