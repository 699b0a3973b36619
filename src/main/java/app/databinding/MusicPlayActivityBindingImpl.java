/*
 * Concrete binding for activity_music_play that resolves 23 view ids into array slots in one pass
 * and passes the views to the parent constructor in that constructor's parameter order. The root
 * FrameLayout is kept in a private field here. The layout has no variables or observed fields, so
 * the binding's only state is one dirty flag. invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reads it, each under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class MusicPlayActivityBindingImpl extends MusicPlayActivityBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers run from 1 to 23 with slot 0 kept for the root; for example rwv goes to
        // bindings[16], which becomes recordWaveView, and mRecyclerView goes to bindings[12],
        // which becomes recyclerView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.drasavo.karaoke.R.id.ll_pager, 1);
        sViewsWithIds.put(com.drasavo.karaoke.R.id.rl_title, 2);
        sViewsWithIds.put(com.drasavo.karaoke.R.id.iv_titlebar_back, 3);
        sViewsWithIds.put(com.drasavo.karaoke.R.id.tv_titlebar_title, 4);
        sViewsWithIds.put(com.drasavo.karaoke.R.id.iv_full_screen, 5);
        sViewsWithIds.put(com.drasavo.karaoke.R.id.fl_play_container, 6);
        sViewsWithIds.put(com.drasavo.karaoke.R.id.youtube_player_view, 7);
        sViewsWithIds.put(com.drasavo.karaoke.R.id.iv_control_prev, 8);
        sViewsWithIds.put(com.drasavo.karaoke.R.id.pb_loading, 9);
        sViewsWithIds.put(com.drasavo.karaoke.R.id.iv_control_play, 10);
        sViewsWithIds.put(com.drasavo.karaoke.R.id.iv_control_next, 11);
        sViewsWithIds.put(com.drasavo.karaoke.R.id.mRecyclerView, 12);
        sViewsWithIds.put(com.drasavo.karaoke.R.id.view_line, 13);
        sViewsWithIds.put(com.drasavo.karaoke.R.id.ll_content, 14);
        sViewsWithIds.put(com.drasavo.karaoke.R.id.tv_tips, 15);
        sViewsWithIds.put(com.drasavo.karaoke.R.id.rwv, 16);
        sViewsWithIds.put(com.drasavo.karaoke.R.id.tv_record_time, 17);
        sViewsWithIds.put(com.drasavo.karaoke.R.id.cv_play_model, 18);
        sViewsWithIds.put(com.drasavo.karaoke.R.id.tv_ys, 19);
        sViewsWithIds.put(com.drasavo.karaoke.R.id.tv_bz, 20);
        sViewsWithIds.put(com.drasavo.karaoke.R.id.tv_save, 21);
        sViewsWithIds.put(com.drasavo.karaoke.R.id.lottie_record, 22);
        sViewsWithIds.put(com.drasavo.karaoke.R.id.tv_rerecord, 23);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.FrameLayout root;

    public MusicPlayActivityBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The length 24 is the root plus the 23 mapped ids, so every index used below is in range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private MusicPlayActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. cv_play_model in slot 18
        // is passed first as cardPlayModel, and tv_bz in slot 20 is passed as tvBz, ahead of
        // tv_record_time in slot 17.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[18]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.lorveno.audiorecord.RecordWaveView) bindings[16]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[13]
            , (com.drasavo.karaoke.ui.view.XYoutubePlayerView) bindings[7]
            );
        // The root comes from slot 0 and is stored in this class's own field, which is separate
        // from the views passed to the parent.
        this.root = (android.widget.FrameLayout) bindings[0];
        this.root.setTag(null);
        // Inside this constructor, root is the View parameter because it shadows the field.
        setRootTag(root);
        // Called last, so the first rebind request sees every view reference already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the flag to 1 marks the binding as having pending work; the
                // requestRebind below asks for that work to run.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any nonzero flag counts as pending, including the all-bits-set value from the
                // field's initializer.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for every id and value without storing it, because the layout declares
            // no variables.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole body, since there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
