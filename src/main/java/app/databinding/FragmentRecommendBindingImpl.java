/*
 * Turns an inflated fragment_recommend tree into the view fields of FragmentRecommendBinding. The
 * public constructor has mapBindings fill an array by the slot numbers in sViewsWithIds. The
 * private one then hands each slot to the parent constructor in the parent's parameter order. With
 * no expressions to evaluate, the dirty flag is the only state: invalidateAll sets it and asks for
 * a rebind, and executeBindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.drasavo.karaoke.R;

/**
 * Binds the ad area, refresh layout and list of fragment_recommend to FragmentRecommendBinding. It
 * has no variables or observed fields.
 */
public class FragmentRecommendBindingImpl extends FragmentRecommendBinding  {

    /**
     * There are no included layouts, so mapBindings gets null here.
     */
    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 5 hold the mapped views. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_container_parent, 1);
        sViewsWithIds.put(R.id.ad_container, 2);
        sViewsWithIds.put(R.id.ad_placeholder, 3);
        sViewsWithIds.put(R.id.refresh_layout, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
    }
    // views
    @androidx.annotation.NonNull
    private final android.view.ViewGroup root;

    public FragmentRecommendBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The array size 6 is 5 ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentRecommendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slots are reordered to match the parent's parameters: adContainer comes from slot 2 and
        // adContainerParent from slot 1, although ad_container_parent was registered first.
        super(bindingComponent, root, 0
            , (android.view.ViewGroup) bindings[2]
            , (android.view.ViewGroup) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.drasavo.karaoke.ui.view.RefreshLayout) bindings[4]
            );
        // Slot 0 is cast to ViewGroup, so fragment_recommend's root must be a ViewGroup or this
        // throws ClassCastException.
        this.root = (android.view.ViewGroup) bindings[0];
        // Clears the root's tag before setRootTag links this binding to the root view.
        this.root.setTag(null);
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
            // This stays true from the constructor's invalidateAll until executeBindings has run.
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
        // Returns false because no observed field exists, so no change ever needs a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
