/*
 * Fills ItemWorkListBinding's handles for one list row. mapBindings walks the row and places the
 * root at slot 0 and the four registered ids at their slots, and the private constructor passes
 * slots 0 to 4 to the superclass in that same order. No variables are bound, so the only state is
 * the dirty flag that invalidateAll sets to 1 and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drasavo.karaoke.R;

public class SongItemBindingImpl extends ItemWorkListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Uses the ids WorkFragment's adapter fills: the cover, then title, description and time as
   * tvFirst, tvSecond and tvThird. Slot 0 is the root, so 4 ids give the 5 passed to mapBindings.
   */
  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  /**
   * Starts with all bits set, so hasPendingBindings is true until the first executeBindings.
   */
  private long dirtyFlags = -1L;

  static {
    viewsWithIds.put(R.id.iv_cover, 1);
    viewsWithIds.put(R.id.tv_title, 2);
    viewsWithIds.put(R.id.tv_desc, 3);
    viewsWithIds.put(R.id.tv_time, 4);
  }

  public SongItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, includes, viewsWithIds));
  }

  private SongItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ConstraintLayout)bindings[0], (ImageView)bindings[1], (TextView)bindings[2], (TextView)bindings[3], (TextView)bindings[4]);
    // Slot 0 went to the superclass as the ConstraintLayout root, so the tag is cleared through
    // that inherited field.
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Both the initial all-ones value and the 1 set by invalidateAll count as pending.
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
    // Accepts every variable id without storing anything, since no binding here reads a variable.
    return true;
  }
}
