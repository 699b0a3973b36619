/*
 * Concrete binding, extending PlayBarBinding, for a layout with a container FrameLayout, a title
 * text and a play image under a root LinearLayout. The constructor maps the three ids into array
 * slots once and passes the views to the parent constructor. The layout has no variables or
 * observed fields, so the only state is a dirty flag. invalidateAll sets it, executeBindings
 * clears it and hasPendingBindings reports it under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.drasavo.karaoke.R;

public class WbContainerBindingImpl extends PlayBarBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so fl_wb_container takes slot 1, tv_title slot 2 and iv_play slot 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_wb_container, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.iv_play, 3);
    }

    public WbContainerBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The length 4 covers the root plus three mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WbContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Arguments go in the parent's parameter order: the FrameLayout from slot 1, the ImageView
        // from slot 3, the root LinearLayout from slot 0, then the TextView from slot 2.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // this.root is not declared in this class, so it is the inherited field set from
        // bindings[0] by the call above.
        this.root.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind only after the parent has stored every
        // view.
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
            // Returns true for every id and value and keeps nothing.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Zero means no work is pending; the flag becomes nonzero again only through
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
