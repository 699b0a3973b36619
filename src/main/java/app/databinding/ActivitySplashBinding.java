/*
 * Gives typed access to six views of the activity_splash layout: one FrameLayout, two
 * LinearLayouts, one ImageView and two TextViews. The inflate and bind overloads with no component
 * use DataBindingUtil's default one and forward to the deprecated overloads. Those pass
 * R.layout.activity_splash to ViewDataBinding and cast what comes back. The views reach the
 * constructor already resolved, for instance from ActivitySplashBindingImpl.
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

public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final LinearLayout splashContainer;

  @NonNull
  public final ImageView splashHolder;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvLoading;

  /**
   * Stores the resolved views in final fields in the order flAdContainer, llLoading,
   * splashContainer, splashHolder, tvClose, tvLoading. A subclass must pass its views in exactly
   * that order.
   */
  public ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flAdContainer, LinearLayout llLoading, LinearLayout splashContainer,
      ImageView splashHolder, TextView tvClose, TextView tvLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flAdContainer = flAdContainer;
    this.llLoading = llLoading;
    this.splashContainer = splashContainer;
    this.splashHolder = splashHolder;
    this.tvClose = tvClose;
    this.tvLoading = tvLoading;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Here root is the parent used only for layout params; when attachToRoot is true, the inflated
    // tree is also added to it.
    return (ActivitySplashBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_splash, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivitySplashBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_splash, null, false, component);
  }

  public static ActivitySplashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySplashBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the activity_splash layout id to the base bind, and the cast assumes the result is
    // this type.
    return (ActivitySplashBinding)bind(component, view, R.layout.activity_splash);
  }
}
