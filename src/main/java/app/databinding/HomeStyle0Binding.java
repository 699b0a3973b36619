/*
 * Holds typed references to the four views of the item_home_style_0 layout, and gives static ways
 * to get them either by inflating that layout or by wrapping a view that is already inflated. The
 * short inflate and bind overloads fetch the library's default binding component and pass it to
 * the overloads that take a component. Those overloads hand this layout's id to the base class's
 * inflateInternal or bind and cast the result to this type. A concrete subclass calls the
 * constructor after it has located each view in the inflated tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drasavo.karaoke.R;

public abstract class HomeStyle0Binding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final ImageView ivMore;

  @androidx.annotation.NonNull
  public final LinearLayout root;

  @androidx.annotation.NonNull
  public final TextView tvMore;

  @androidx.annotation.NonNull
  public final TextView tvName;

  /**
   * Each field is final and set only here, from views the caller has already found;
   * _localFieldCount goes to the base class unchanged.
   */
  public HomeStyle0Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMore, LinearLayout root, TextView tvMore, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMore = ivMore;
    this.root = root;
    this.tvMore = tvMore;
    this.tvName = tvName;
  }

  @androidx.annotation.NonNull
  public static HomeStyle0Binding inflateHomeStyle0(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflateHomeStyle0(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static HomeStyle0Binding inflateHomeStyle0(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // A null parent with attach false gives a root that is not attached to anything, so the layout
    // params on the root element are not resolved against a container.
    return (HomeStyle0Binding)inflateInternal(inflater, R.layout.item_home_style_0, null, false, component);
  }

  @androidx.annotation.NonNull
  public static HomeStyle0Binding inflateHomeStyle0(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    return inflateHomeStyle0(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static HomeStyle0Binding inflateHomeStyle0(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent,
      @androidx.annotation.Nullable Object component) {
    // When attachToParent is true, the inflater adds the new root to parent before the binding is
    // returned.
    return (HomeStyle0Binding)inflateInternal(inflater, R.layout.item_home_style_0, parent, attachToParent, component);
  }

  public static HomeStyle0Binding bindHomeStyle0(@androidx.annotation.NonNull View v) {
    return bindHomeStyle0(v, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeStyle0Binding bindHomeStyle0(@androidx.annotation.NonNull View v,
      @androidx.annotation.Nullable Object component) {
    // The result is cast to this type, so v is expected to be the root of a view tree inflated
    // from item_home_style_0.
    return (HomeStyle0Binding)bind(component, v, R.layout.item_home_style_0);
  }
}
