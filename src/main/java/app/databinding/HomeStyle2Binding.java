/*
 * Holds typed references to the views of the item_home_style_2 layout: a cover image, its root
 * LinearLayout and two name text views. It can inflate that layout or wrap a view that already
 * exists. The overloads without a component look up the library's default component and pass it
 * on. The overloads that take a component call the base class's inflateInternal or bind with this
 * layout's id and cast the result. A concrete subclass supplies the located views through the
 * constructor.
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

public abstract class HomeStyle2Binding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final ImageView ivCover;

  @androidx.annotation.NonNull
  public final LinearLayout root;

  @androidx.annotation.NonNull
  public final TextView tvName;

  @androidx.annotation.NonNull
  public final TextView tvNameCenter;

  /**
   * The view arguments are positional, so a subclass has to pass tvName before tvNameCenter;
   * swapping the two would still compile but would wire the wrong views.
   */
  public HomeStyle2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCover, LinearLayout root, TextView tvName, TextView tvNameCenter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.root = root;
    this.tvName = tvName;
    this.tvNameCenter = tvNameCenter;
  }

  @androidx.annotation.NonNull
  public static HomeStyle2Binding inflateHomeStyle2(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflateHomeStyle2(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static HomeStyle2Binding inflateHomeStyle2(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Without a parent the root is detached, and the layout params of its root element are not
    // applied against a container.
    return (HomeStyle2Binding)inflateInternal(inflater, R.layout.item_home_style_2, null, false, component);
  }

  @androidx.annotation.NonNull
  public static HomeStyle2Binding inflateHomeStyle2(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    return inflateHomeStyle2(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static HomeStyle2Binding inflateHomeStyle2(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent,
      @androidx.annotation.Nullable Object component) {
    // With attachToParent true the inflated root is added to parent before the binding is
    // returned.
    return (HomeStyle2Binding)inflateInternal(inflater, R.layout.item_home_style_2, parent, attachToParent, component);
  }

  public static HomeStyle2Binding bindHomeStyle2(@androidx.annotation.NonNull View v) {
    return bindHomeStyle2(v, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeStyle2Binding bindHomeStyle2(@androidx.annotation.NonNull View v,
      @androidx.annotation.Nullable Object component) {
    // Casts the base bind result for item_home_style_2, so v should be the root inflated from that
    // layout.
    return (HomeStyle2Binding)bind(component, v, R.layout.item_home_style_2);
  }
}
