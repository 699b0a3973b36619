/*
 * Gives typed access to the item_song_list_collect layout, which has the same view set as
 * item_song_list except for ivCollect in place of ivShare: a ConstraintLayout root, three
 * ImageViews, a LinearLayout and five TextViews. The inflate and bind overloads without a
 * component fill in DataBindingUtil's default one and forward to the deprecated overloads. Those
 * pass R.layout.item_song_list_collect to ViewDataBinding and cast the result.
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

public abstract class ItemSongListCollectBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivCover;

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
   * A subclass must pass views in this order: root, ivCollect, ivCover, ivSingIcon, llTitle, then
   * tvBz, tvDesc, tvSingNum, tvTitle, tvYc. Swapping two of the same type would still compile and
   * bind the wrong view.
   */
  public ItemSongListCollectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, ImageView ivCollect, ImageView ivCover, ImageView ivSingIcon,
      LinearLayout llTitle, TextView tvBz, TextView tvDesc, TextView tvSingNum, TextView tvTitle,
      TextView tvYc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.ivCollect = ivCollect;
    this.ivCover = ivCover;
    this.ivSingIcon = ivSingIcon;
    this.llTitle = llTitle;
    this.tvBz = tvBz;
    this.tvDesc = tvDesc;
    this.tvSingNum = tvSingNum;
    this.tvTitle = tvTitle;
    this.tvYc = tvYc;
  }

  @NonNull
  public static ItemSongListCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSongListCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Here root is the parent ViewGroup, not the root field; attachToRoot decides whether the
    // inflated item is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSongListCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemSongListCollectBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_song_list_collect, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemSongListCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemSongListCollectBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_song_list_collect, null, false, component);
  }

  public static ItemSongListCollectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSongListCollectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the base bind returns this type for the item_song_list_collect layout id.
    return (ItemSongListCollectBinding)bind(component, view, R.layout.item_song_list_collect);
  }
}
