/*
 * Gives typed access to the item_song_list layout: its ConstraintLayout root, three ImageViews, a
 * LinearLayout and five TextViews. The inflate and bind overloads that take no component supply
 * DataBindingUtil's default one and forward to the deprecated overloads. Those pass
 * R.layout.item_song_list to ViewDataBinding and cast the result. Views are resolved elsewhere,
 * for instance by ItemSongListBindingImpl, and handed to the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drasavo.karaoke.R;

public abstract class ItemSongListBinding extends ViewDataBinding {
  /**
   * The layout's own root ConstraintLayout. It is distinct from the ViewGroup parameter named root
   * in the inflate overloads.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivSingIcon;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvBz;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvSingNum;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYc;

  /**
   * Argument order matters: root, ivCover, ivShare, ivSingIcon, llTitle, then tvBz, tvDesc,
   * tvSingNum, tvTitle, tvYc. Several share a type, so a subclass passing them in another order
   * would still compile but fill the wrong fields.
   */
  public ItemSongListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, ImageView ivCover, ImageView ivShare, ImageView ivSingIcon,
      LinearLayout llTitle, TextView tvBz, TextView tvDesc, TextView tvSingNum, TextView tvTitle,
      TextView tvYc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.ivCover = ivCover;
    this.ivShare = ivShare;
    this.ivSingIcon = ivSingIcon;
    this.llTitle = llTitle;
    this.tvBz = tvBz;
    this.tvDesc = tvDesc;
    this.tvSingNum = tvSingNum;
    this.tvTitle = tvTitle;
    this.tvYc = tvYc;
  }

  @NonNull
  public static ItemSongListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSongListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Here root is the parent that supplies layout params and, if attachToRoot is true, the view
    // the item is added to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSongListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemSongListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_song_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemSongListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemSongListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_song_list, null, false, component);
  }

  public static ItemSongListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSongListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSongListBinding)bind(component, view, R.layout.item_song_list);
  }
}
