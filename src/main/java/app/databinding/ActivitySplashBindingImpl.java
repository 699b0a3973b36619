/*
 * Resolves the six id-tagged views of the splash layout from a root view and hands them to the
 * abstract parent in the parent's constructor order. With no variables bound, its rebind state is
 * a single dirty flag guarded by the object's lock. invalidateAll sets it to 1 and requests a
 * rebind, executeBindings resets it to 0, and hasPendingBindings is true while it is nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drasavo.karaoke.R;

public class ActivitySplashBindingImpl extends ActivitySplashBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  /**
   * Starts at -1, but the constructor's invalidateAll replaces it with 1 before any other method
   * can read it.
   */
  private long dirtyFlags = -1L;

  @NonNull
  private final RelativeLayout rootLayout;

  static {
    viewsWithIds.put(R.id.ll_loading, 1);
    viewsWithIds.put(R.id.tv_loading, 2);
    viewsWithIds.put(R.id.fl_ad_container, 3);
    viewsWithIds.put(R.id.splash_container, 4);
    viewsWithIds.put(R.id.tv_close, 5);
    viewsWithIds.put(R.id.splash_holder, 6);
  }

  public ActivitySplashBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, includes, viewsWithIds));
  }

  private ActivitySplashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The static map numbers ids differently from the parent's argument order. For example,
    // fl_ad_container is slot 3 but the first argument, and tv_loading is slot 2 but the last.
    super(bindingComponent, root, 0, (FrameLayout)bindings[3], (LinearLayout)bindings[1], (LinearLayout)bindings[4], (ImageView)bindings[6], (TextView)bindings[5], (TextView)bindings[2]);
    this.rootLayout = (RelativeLayout)bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true;
    return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    } 
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    return true;
  }
}
