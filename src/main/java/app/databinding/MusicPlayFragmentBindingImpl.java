/*
 * Connects eleven views found by id to the typed fields of MusicPlayFragmentBinding. The public
 * constructor has mapBindings fill a 12-slot array using the id-to-slot table from the static
 * block. The private constructor then passes slots 1 to 11 to the superclass and keeps slot 0 as
 * the root. State is one dirty flag: invalidateAll sets it, executeBindings clears it, and with no
 * variables or observed fields nothing else changes it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drasavo.karaoke.R;

public class MusicPlayFragmentBindingImpl extends MusicPlayFragmentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Slot 0 is the root, so 11 ids plus the root give the 12 passed to mapBindings.
   */
  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  /**
   * All bits set until the constructor's invalidateAll replaces them with 1; either way
   * hasPendingBindings reports true until executeBindings runs.
   */
  private long dirtyFlags = -1L;

  @NonNull
  private final FrameLayout rootLayout;

  static {
    viewsWithIds.put(R.id.iv_titlebar_back, 1);
    viewsWithIds.put(R.id.tv_titlebar_title, 2);
    viewsWithIds.put(R.id.fl_play_container, 3);
    viewsWithIds.put(R.id.tv_singer, 4);
    viewsWithIds.put(R.id.iv_control_prev, 5);
    viewsWithIds.put(R.id.iv_control_play, 6);
    viewsWithIds.put(R.id.iv_control_next, 7);
    viewsWithIds.put(R.id.tv_save, 8);
    viewsWithIds.put(R.id.tv_share, 9);
    viewsWithIds.put(R.id.tv_list, 10);
    viewsWithIds.put(R.id.tv_karaoke, 11);
  }

  public MusicPlayFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 12, includes, viewsWithIds));
  }

  private MusicPlayFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments are read from slots 3, 7, 6, 5, 1, 11, 10, 8, 9, 4, 2 in that order, not 1 to 11,
    // so renumbering an id in the static block means changing its index here too.
    super(bindingComponent, root, 0, (FrameLayout)bindings[3], (ImageView)bindings[7],
        (ImageView)bindings[6], (ImageView)bindings[5], (ImageView)bindings[1], (TextView)bindings[11],
        (TextView)bindings[10], (TextView)bindings[8], (TextView)bindings[9], (TextView)bindings[4],
        (TextView)bindings[2]);
    this.rootLayout = (FrameLayout)bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.dirtyFlags != 0L;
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
