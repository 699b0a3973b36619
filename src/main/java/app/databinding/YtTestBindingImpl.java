/*
 * Collects the player and the play button of the test layout by id and passes them to
 * YtTestBinding. The slot numbers and the constructor order differ, so the arguments are
 * reordered. It then tags the root and marks itself dirty, and its executeBindings only clears the
 * flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.drasavo.karaoke.R;

/**
 * Binds the test player and its play button of yt_test to YtTestBinding. It has no variables or
 * observed fields.
 */
public class YtTestBindingImpl extends YtTestBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 2 hold the mapped views. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.youtube_player, 1);
        sViewsWithIds.put(R.id.play_button, 2);
    }
    // views
    @androidx.annotation.NonNull
    private final android.view.ViewGroup root;

    public YtTestBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The array size 3 is 2 ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private YtTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // YtTestBinding takes playButton before youtubePlayer, so slot 2 goes first and slot 1
        // second; swapping them would fail the cast to YoutubePlayerView.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (com.jaedongchicken.ytplayer.YoutubePlayerView) bindings[1]
            );
        this.root = (android.view.ViewGroup) bindings[0];
        // Removes the layout tag once the views are mapped.
        this.root.setTag(null);
        setRootTag(root);
        // Starts with one pending pass, so hasPendingBindings is true until executeBindings runs.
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
        // Read under the same lock that invalidateAll and executeBindings write under.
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

    @Override
    public void executeBindings() {
        // Resetting the flag to 0 is all a pass does, as the layout binds no values.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
