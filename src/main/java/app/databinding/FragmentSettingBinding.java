/*
 * Declares the setting screen's rows as plain View fields, set once by the constructor. Callers
 * use them through View members such as click listeners.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the five setting rows of fragment_setting.
 */
public abstract class FragmentSettingBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final View appPolicy;

  @androidx.annotation.NonNull
  public final View collect;

  @androidx.annotation.NonNull
  public final View disclaimer;

  @androidx.annotation.NonNull
  public final View googlePolicy;

  @androidx.annotation.NonNull
  public final View youtubePolicy;

  /**
   * The five rows arrive in alphabetical order after _localFieldCount, which ViewDataBinding uses
   * to size its observer table.
   */
  public FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View appPolicy, View collect, View disclaimer, View googlePolicy, View youtubePolicy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appPolicy = appPolicy;
    this.collect = collect;
    this.disclaimer = disclaimer;
    this.googlePolicy = googlePolicy;
    this.youtubePolicy = youtubePolicy;
  }
}
