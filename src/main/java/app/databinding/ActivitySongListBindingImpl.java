/*
 * Builds the song-list binding from an inflated root by resolving its six id-tagged views and
 * passing them to the abstract parent. The layout binds no variables, so rebinding tracks a single
 * dirty flag under the object's lock. invalidateAll sets the flag and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drasavo.karaoke.R;
import com.drasavo.karaoke.ui.view.RefreshLayout;

public class ActivitySongListBindingImpl extends ActivitySongListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  private long dirtyFlags = -1L;

  @NonNull
  private final RelativeLayout rootLayout;

  static {
    viewsWithIds.put(R.id.refresh_layout, 1);
    viewsWithIds.put(R.id.rv_list, 2);
    viewsWithIds.put(R.id.fl_title, 3);
    viewsWithIds.put(R.id.iv_back, 4);
    viewsWithIds.put(R.id.tv_title, 5);
    viewsWithIds.put(R.id.view_title_line, 6);
  }

  public ActivitySongListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
    // 7 slots: the root plus the six ids registered in viewsWithIds.
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, includes, viewsWithIds));
  }

  private ActivitySongListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Indices must match the static map. For example, refresh_layout was put at 1, so bindings[1]
    // becomes refreshLayout, the third view argument.
    super(bindingComponent, root, 0, (FrameLayout)bindings[3], (ImageView)bindings[4], (RefreshLayout)bindings[1], (RecyclerView)bindings[2], (TextView)bindings[5], (View)bindings[6]);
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
