/*
 * Gives typed access to six views of the activity_song_list layout: a FrameLayout, an ImageView, a
 * RefreshLayout, a RecyclerView, a TextView and a plain View. The inflate and bind overloads that
 * take no component fill in DataBindingUtil's default one and forward to the deprecated overloads.
 * Those pass R.layout.activity_song_list to ViewDataBinding and cast the result to this type. The
 * views reach the constructor already resolved, for instance from ActivitySongListBindingImpl.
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
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drasavo.karaoke.R;
import com.drasavo.karaoke.ui.view.RefreshLayout;

public abstract class ActivitySongListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewTitleLine;

  /**
   * Each field is final and set once here from views the caller has already looked up. The NonNull
   * annotations mean none of them may be null.
   */
  public ActivitySongListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flTitle, ImageView ivBack, RefreshLayout refreshLayout, RecyclerView rvList,
      TextView tvTitle, View viewTitleLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flTitle = flTitle;
    this.ivBack = ivBack;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
    this.viewTitleLine = viewTitleLine;
  }

  @NonNull
  public static ActivitySongListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySongListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Here root is only the parent ViewGroup that supplies layout params and, when attachToRoot is
    // true, receives the inflated tree. It is not the binding's own root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySongListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivitySongListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_song_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySongListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivitySongListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_song_list, null, false, component);
  }

  public static ActivitySongListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySongListBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the activity_song_list layout id to the base bind, and the cast assumes the binding
    // that comes back is this type.
    return (ActivitySongListBinding)bind(component, view, R.layout.activity_song_list);
  }
}
