/*
 * Declares typed fields for the recommend screen's ad area, refresh layout and list. A subclass
 * finds the views and passes them in, and the constructor stores each once in a final field.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavo.karaoke.ui.view.RefreshLayout;

/**
 * Holds the ad area, refresh layout and list of fragment_recommend.
 */
public abstract class FragmentRecommendBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final ViewGroup adContainer;

  @androidx.annotation.NonNull
  public final ViewGroup adContainerParent;

  @androidx.annotation.NonNull
  public final ImageView adPlaceholder;

  @androidx.annotation.NonNull
  public final RecyclerView recyclerView;

  @androidx.annotation.NonNull
  public final RefreshLayout refreshLayout;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its table of observed fields with it;
   * the five views follow in field order.
   */
  public FragmentRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewGroup adContainer, ViewGroup adContainerParent, ImageView adPlaceholder,
      RecyclerView recyclerView, RefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.adContainerParent = adContainerParent;
    this.adPlaceholder = adPlaceholder;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }
}
