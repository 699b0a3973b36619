/*
 * Builds FragmentSingerListBinding from an inflated fragment_singer_list tree. mapBindings
 * collects the ten identified views into an 11-slot array. The private constructor passes them to
 * the parent in its parameter order, keeps the root and tags it with this binding. After that the
 * class only tracks a dirty flag: invalidateAll sets it and schedules a rebind, executeBindings
 * clears it, and hasPendingBindings reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.drasavo.karaoke.R;

/**
 * Binds the ad area, lists, singer overlay and side bar of fragment_singer_list to
 * FragmentSingerListBinding. It has no variables or observed fields.
 */
public class FragmentSingerListBindingImpl extends FragmentSingerListBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 10 hold the mapped views. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow this registration order, not the parent's parameter order. The super
        // call must use the same numbers, or views land in the wrong fields.
        sViewsWithIds.put(R.id.ad_container_parent, 1);
        sViewsWithIds.put(R.id.ad_container, 2);
        sViewsWithIds.put(R.id.ad_placeholder_image, 3);
        sViewsWithIds.put(R.id.ad_placeholder_text, 4);
        sViewsWithIds.put(R.id.space_view, 5);
        sViewsWithIds.put(R.id.refresh_layout, 6);
        sViewsWithIds.put(R.id.recycler_view, 7);
        sViewsWithIds.put(R.id.singer_container, 8);
        sViewsWithIds.put(R.id.singer_recycler_view, 9);
        sViewsWithIds.put(R.id.side_bar_view, 10);
    }
    // views
    @androidx.annotation.NonNull
    private final android.view.ViewGroup root;

    public FragmentSingerListBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The array size 11 is 10 ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentSingerListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Worked mapping: recyclerView takes slot 7, refreshLayout slot 6, sideBarView slot 10,
        // singerContainer slot 8, singerRecyclerView slot 9 and spaceView slot 5.
        super(bindingComponent, root, 0
            , (android.view.ViewGroup) bindings[2]
            , (android.view.ViewGroup) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.drasavo.karaoke.ui.view.RefreshLayout) bindings[6]
            , (com.drasavo.karaoke.ui.view.SideBarView) bindings[10]
            , (android.view.ViewGroup) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.view.View) bindings[5]
            );
        // The root must be a ViewGroup, or this cast throws.
        this.root = (android.view.ViewGroup) bindings[0];
        // Clears the root's tag before setRootTag links this binding to the root view.
        this.root.setTag(null);
        setRootTag(root);
        // Starts with a pending bind, so the first pass only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever set, since the layout has no expressions that would need more
                // flags.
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
        // There are no observables, so field changes never trigger a rebind.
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
