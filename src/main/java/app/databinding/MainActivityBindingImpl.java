/*
 * Concrete binding for activity_main that maps four view ids into slots and passes those views to
 * the parent. It keeps the root LinearLayout in a private field of its own. The layout has no
 * variables or observed fields, so the dirty flag is the only state. invalidateAll sets that flag,
 * executeBindings clears it and hasPendingBindings reports it, each under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.drasavo.karaoke.R;

public class MainActivityBindingImpl extends MainActivityBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so mViewPager becomes bindings[1], mBottomNavigationView
        // bindings[2], bc_recommend bindings[3] and bc_search bindings[4].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mViewPager, 1);
        sViewsWithIds.put(R.id.mBottomNavigationView, 2);
        sViewsWithIds.put(R.id.bc_recommend, 3);
        sViewsWithIds.put(R.id.bc_search, 4);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout root;

    public MainActivityBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The length 5 covers the root plus the four mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MainActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The arguments follow the parent's parameter order rather than slot order: slots 3 and 4
        // come first as bcRecommend and bcSearch, then slot 2, then slot 1 as viewPager.
        super(bindingComponent, root, 0
            , (com.core.base.ui.view.BottomChildView) bindings[3]
            , (com.core.base.ui.view.BottomChildView) bindings[4]
            , (com.core.base.ui.view.BottomNavigationView) bindings[2]
            , (com.core.base.ui.view.NoScrollViewPager) bindings[1]
            );
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        // Here root is the constructor parameter, not the field, because the parameter shadows the
        // field inside this constructor.
        setRootTag(root);
        // Runs last, so the first rebind request happens only after every view reference is set.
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
            // Resets the flag so hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
