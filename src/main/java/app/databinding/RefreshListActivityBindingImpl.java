/*
 * Concrete binding for a screen layout that holds a back image, a title text, a RefreshLayout and
 * a RecyclerView under a root LinearLayout. The constructor maps those ids into array slots once
 * and passes the views to the parent in the parent's parameter order. It keeps the root in a field
 * of its own. With no variables or observed fields, a single dirty flag is the only state, set by
 * invalidateAll, cleared by executeBindings and read by hasPendingBindings under the instance
 * lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.drasavo.karaoke.R;

public class RefreshListActivityBindingImpl extends RefreshListActivityBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so iv_back becomes bindings[1], tv_title bindings[2], refresh_layout
        // bindings[3] and rv_list bindings[4].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.refresh_layout, 3);
        sViewsWithIds.put(R.id.rv_list, 4);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout root;

    public RefreshListActivityBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The length 5 is the root plus the four mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RefreshListActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The order passed is the ImageView from slot 1, the RefreshLayout from slot 3, the
        // RecyclerView from slot 4 and then the TextView from slot 2, so slot order and argument
        // order differ.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.drasavo.karaoke.ui.view.RefreshLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        // root here is the constructor parameter, which shadows the field of the same name.
        setRootTag(root);
        // Runs after every view field is set, so the first rebind request has a complete binding.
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
            // Returns true for any input and stores nothing.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resets to zero so hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
