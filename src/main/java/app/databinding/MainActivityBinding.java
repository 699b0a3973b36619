/*
 * Holds typed references to the main screen's views from activity_main: two BottomChildView items,
 * a BottomNavigationView and a NoScrollViewPager. It gives static ways to inflate that layout or
 * to wrap a root view that already exists. The overloads without a component fetch the library's
 * default component and forward to the overloads that take one. Those overloads call
 * inflateInternal or bind with activity_main's id and cast the result. A concrete subclass finds
 * the views and passes them to the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.core.base.ui.view.BottomChildView;
import com.core.base.ui.view.BottomNavigationView;
import com.core.base.ui.view.NoScrollViewPager;
import com.drasavo.karaoke.R;

public abstract class MainActivityBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final BottomChildView bcRecommend;

  @androidx.annotation.NonNull
  public final BottomChildView bcSearch;

  @androidx.annotation.NonNull
  public final BottomNavigationView bottomNavigationView;

  @androidx.annotation.NonNull
  public final NoScrollViewPager viewPager;

  /**
   * The view parameters are positional, so a subclass has to pass bcRecommend first and viewPager
   * last, matching the order of the assignments below.
   */
  public MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomChildView bcRecommend, BottomChildView bcSearch,
      BottomNavigationView bottomNavigationView, NoScrollViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bcRecommend = bcRecommend;
    this.bcSearch = bcSearch;
    this.bottomNavigationView = bottomNavigationView;
    this.viewPager = viewPager;
  }

  @androidx.annotation.NonNull
  public static MainActivityBinding inflateMainActivity(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflateMainActivity(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static MainActivityBinding inflateMainActivity(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent and no attach gives a standalone root, which fits a view that becomes a whole
    // screen's content.
    return (MainActivityBinding)inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  @androidx.annotation.NonNull
  public static MainActivityBinding inflateMainActivity(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    return inflateMainActivity(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static MainActivityBinding inflateMainActivity(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent,
      @androidx.annotation.Nullable Object component) {
    // When attachToParent is true the inflater adds the root to parent before the binding comes
    // back.
    return (MainActivityBinding)inflateInternal(inflater, R.layout.activity_main, parent, attachToParent, component);
  }

  public static MainActivityBinding bindMainActivity(@androidx.annotation.NonNull View v) {
    return bindMainActivity(v, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainActivityBinding bindMainActivity(@androidx.annotation.NonNull View v,
      @androidx.annotation.Nullable Object component) {
    // The cast expects v to be the root of a tree inflated from activity_main.
    return (MainActivityBinding)bind(component, v, R.layout.activity_main);
  }
}
