/*
 * Gives typed, final handles to the ten views of fragment_singer_list, set once by the constructor
 * from a subclass that looks them up. It holds no other state and no behavior.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavo.karaoke.ui.view.RefreshLayout;
import com.drasavo.karaoke.ui.view.SideBarView;

/**
 * Holds the ad area, lists, singer overlay and side bar of fragment_singer_list.
 */
public abstract class FragmentSingerListBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final ViewGroup adContainer;

  @androidx.annotation.NonNull
  public final ViewGroup adContainerParent;

  @androidx.annotation.NonNull
  public final ImageView adPlaceholderImage;

  @androidx.annotation.NonNull
  public final TextView adPlaceholderText;

  @androidx.annotation.NonNull
  public final RecyclerView recyclerView;

  @androidx.annotation.NonNull
  public final RefreshLayout refreshLayout;

  @androidx.annotation.NonNull
  public final SideBarView sideBarView;

  @androidx.annotation.NonNull
  public final ViewGroup singerContainer;

  @androidx.annotation.NonNull
  public final RecyclerView singerRecyclerView;

  /**
   * spaceView is typed as plain View, so any view class may carry this id.
   */
  @androidx.annotation.NonNull
  public final View spaceView;

  /**
   * _localFieldCount is passed to ViewDataBinding. The views are stored as given, so a subclass
   * must pass them in parameter order.
   */
  public FragmentSingerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewGroup adContainer, ViewGroup adContainerParent, ImageView adPlaceholderImage,
      TextView adPlaceholderText, RecyclerView recyclerView, RefreshLayout refreshLayout,
      SideBarView sideBarView, ViewGroup singerContainer, RecyclerView singerRecyclerView,
      View spaceView) {
    // _localFieldCount tells ViewDataBinding how many observed fields to track, and
    // FragmentSingerListBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.adContainerParent = adContainerParent;
    this.adPlaceholderImage = adPlaceholderImage;
    this.adPlaceholderText = adPlaceholderText;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    // Fields are assigned in parameter order, which differs from the slot order the subclass uses.
    // For example, sideBarView is slot 10 there but the seventh parameter here.
    this.sideBarView = sideBarView;
    this.singerContainer = singerContainer;
    this.singerRecyclerView = singerRecyclerView;
    this.spaceView = spaceView;
  }
}
