/*
 * Stores the views that a subclass found for the refreshable list screen in final fields, so the
 * activity reaches them typed and without lookups.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavo.karaoke.ui.view.RefreshLayout;

/**
 * Holds the back button, title, refresh layout and list of activity_column_data_list.
 */
public abstract class RefreshListActivityBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final ImageView ivBack;

  @androidx.annotation.NonNull
  public final RefreshLayout refreshLayout;

  @androidx.annotation.NonNull
  public final RecyclerView rvList;

  @androidx.annotation.NonNull
  public final TextView tvTitle;

  /**
   * The views come in alphabetical field order after _localFieldCount; RefreshLayout is the app's
   * own view type.
   */
  public RefreshListActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, RefreshLayout refreshLayout, RecyclerView rvList, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
  }
}
