/*
 * Fills MusicListDialogBinding from an inflated dialog_music_list tree and tracks a single dirty
 * flag. The public constructor has mapBindings gather the three identified views into a 4-slot
 * array. The private one forwards them to the parent and tags the root.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drasavo.karaoke.R;

public class MusicListDialogBindingImpl extends MusicListDialogBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Slot 0 is the root, so 3 ids plus the root give the 4 passed to mapBindings.
   */
  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  /**
   * Starts with every bit set. The constructor's invalidateAll then narrows it to bit 0.
   */
  private long dirtyFlags = -1L;

  @NonNull
  private final LinearLayout rootLayout;

  static {
    viewsWithIds.put(R.id.tv_title, 1);
    viewsWithIds.put(R.id.iv_close, 2);
    viewsWithIds.put(R.id.recycler_view, 3);
  }

  public MusicListDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, includes, viewsWithIds));
  }

  private MusicListDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 is the close icon, slot 3 the list and slot 1 the title, matching the registration in
    // the static block.
    super(bindingComponent, root, 0, (ImageView)bindings[2], (RecyclerView)bindings[3], (TextView)bindings[1]);
    // The root is cast to LinearLayout here, so dialog_music_list must have a LinearLayout root.
    this.rootLayout = (LinearLayout)bindings[0];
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
    // No observed fields exist, so nothing here triggers a rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    return true;
  }
}
