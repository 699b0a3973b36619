/*
 * Resolves the nine id-tagged views of a song-list item plus its root and passes them to the
 * abstract parent. Rebind state is one dirty flag guarded by the object's lock. invalidateAll sets
 * it and requests a rebind, executeBindings clears it without touching any view, and
 * hasPendingBindings is true while it is nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drasavo.karaoke.R;

public class ItemSongListBindingImpl extends ItemSongListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  private long dirtyFlags = -1L;

  static {
    viewsWithIds.put(R.id.iv_cover, 1);
    viewsWithIds.put(R.id.ll_title, 2);
    viewsWithIds.put(R.id.tv_title, 3);
    viewsWithIds.put(R.id.tv_yc, 4);
    viewsWithIds.put(R.id.tv_bz, 5);
    viewsWithIds.put(R.id.tv_desc, 6);
    viewsWithIds.put(R.id.iv_sing_icon, 7);
    viewsWithIds.put(R.id.tv_sing_num, 8);
    viewsWithIds.put(R.id.iv_share, 9);
  }

  public ItemSongListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
    // 10 slots: index 0 for the root and indices 1 to 9 for the ids in viewsWithIds.
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, includes, viewsWithIds));
  }

  private ItemSongListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // For example, iv_share is slot 9 and goes in as the third argument, ivShare, while iv_cover
    // in slot 1 goes in second.
    super(bindingComponent, root, 0, (ConstraintLayout)bindings[0], (ImageView)bindings[1], (ImageView)bindings[9], (ImageView)bindings[7], (LinearLayout)bindings[2], (TextView)bindings[5], (TextView)bindings[6], (TextView)bindings[8], (TextView)bindings[3], (TextView)bindings[4]);
    // this.root is the ConstraintLayout field from slot 0, while setRootTag below receives the
    // constructor's View parameter of the same name.
    this.root.setTag(null);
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
