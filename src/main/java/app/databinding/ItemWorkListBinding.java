/*
 * Gives typed access to the item_work_list layout: a ConstraintLayout root, one ImageView and
 * three TextViews. The inflate and bind overloads without a component use DataBindingUtil's
 * default one and forward to the deprecated overloads. Those pass R.layout.item_work_list to
 * ViewDataBinding and cast the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drasavo.karaoke.R;

public abstract class ItemWorkListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvFirst;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvThird;

  /**
   * Views arrive already resolved in the order root, ivImage, tvFirst, tvSecond, tvThird. The
   * three TextViews share a type, so a wrong order would still compile and fill the wrong fields.
   */
  public ItemWorkListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, ImageView ivImage, TextView tvFirst, TextView tvSecond,
      TextView tvThird) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.ivImage = ivImage;
    this.tvFirst = tvFirst;
    this.tvSecond = tvSecond;
    this.tvThird = tvThird;
  }

  @NonNull
  public static ItemWorkListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemWorkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Here root is the parent ViewGroup, not the root field; with attachToRoot true, the item is
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWorkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemWorkListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_work_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemWorkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemWorkListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_work_list, null, false, component);
  }

  public static ItemWorkListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWorkListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the base bind yields this type for the item_work_list layout id.
    return (ItemWorkListBinding)bind(component, view, R.layout.item_work_list);
  }
}
