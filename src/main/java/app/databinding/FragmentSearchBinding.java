/*
 * Declares typed fields for the search screen. A subclass looks up the views and hands them to the
 * constructor, which stores each in a final field for the fragment to use.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the search box, progress and result list of fragment_search.
 */
public abstract class FragmentSearchBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final ViewGroup contentLayout;

  /**
   * Typed as plain View, so callers reach only View members, such as visibility, without a cast.
   */
  @androidx.annotation.NonNull
  public final View loadingProgress;

  @androidx.annotation.NonNull
  public final RecyclerView recyclerView;

  @androidx.annotation.NonNull
  public final EditText searchEditText;

  @androidx.annotation.NonNull
  public final View searchIcon;

  /**
   * The arguments after _localFieldCount follow the alphabetical order of the fields.
   */
  public FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewGroup contentLayout, View loadingProgress, RecyclerView recyclerView,
      EditText searchEditText, View searchIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.loadingProgress = loadingProgress;
    this.recyclerView = recyclerView;
    this.searchEditText = searchEditText;
    this.searchIcon = searchIcon;
  }
}
