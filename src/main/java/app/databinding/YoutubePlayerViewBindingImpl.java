/*
 * Finds the one registered player view, passes it to YoutubePlayerViewBinding and keeps the
 * FrameLayout root. mapBindings fills a 2-slot array with the root at 0 and the player at 1. The
 * constructor ends with invalidateAll, so a rebind is requested at once. Only invalidateAll and
 * executeBindings change the dirty flag; no variables or fields are observed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drasavo.karaoke.R;
import com.drasavo.karaoke.ui.view.XYoutubePlayerView;

public class YoutubePlayerViewBindingImpl extends YoutubePlayerViewBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Slot 0 is the root, so 1 ids plus the root give the 2 passed to mapBindings.
   */
  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  /**
   * All bits set; hasPendingBindings stays true until executeBindings stores 0.
   */
  private long dirtyFlags = -1L;

  @NonNull
  private final FrameLayout rootLayout;

  static {
    viewsWithIds.put(R.id.youtube_player_view, 1);
  }

  public YoutubePlayerViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, includes, viewsWithIds));
  }

  private YoutubePlayerViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (XYoutubePlayerView)bindings[1]);
    this.rootLayout = (FrameLayout)bindings[0];
    // The root's tag is cleared before setRootTag stores this binding on the root view.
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
    // Every id is accepted and the value dropped.
    return true;
  }
}
