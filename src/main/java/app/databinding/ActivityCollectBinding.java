/*
 * Turns the inflated collect screen into typed fields. The public constructor has mapBindings fill
 * an array through the id-to-slot table, and the private constructor casts each slot into its
 * field. Construction ends by tagging the root and marking the binding dirty; executeBindings then
 * only clears that flag, because the layout binds no expressions.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.drasavo.karaoke.R;

/**
 * Holds and binds the back button and song list of activity_collect. It has no variables or
 * observed fields, so it needs no separate Impl.
 */
public class ActivityCollectBinding extends ViewDataBinding  {

    /**
     * Null because the layout includes no other binding layouts, so mapBindings has nothing to
     * nest.
     */
    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 2 hold the mapped views. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.rv_songs, 2);
    }
    // views
    @androidx.annotation.NonNull
    public final android.widget.ImageView ivBack;
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView rvSongs;
    @androidx.annotation.NonNull
    private final android.view.ViewGroup root;

    /**
     * mapBindings walks the tree from root and puts each view whose id is in sViewsWithIds into
     * that id's slot.
     */
    public ActivityCollectBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The array size 3 is 2 ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityCollectBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0);
        this.ivBack = (android.widget.ImageView) bindings[1];
        this.rvSongs = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.root = (android.view.ViewGroup) bindings[0];
        // Clears the layout tag that mapBindings read, so the root is not treated as an unbound
        // layout again.
        this.root.setTag(null);
        // Stores this binding on the root so it can be found again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There is nothing to set on the views, so a rebind only marks the binding clean and
     * hasPendingBindings turns false.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
