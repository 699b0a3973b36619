/*
 * Base activity for the app's screens that sets up a shared ResourceViewModel and moves the bottom
 * margin to make room for a floating player. It listens to the sticky "on_floating_player_full"
 * event. When the value is false it reserves 60dp, on the root layout for most activities or on
 * the view pager for MainActivity. It then posts "is_main_floating_margin" to say which of the two
 * received the margin, and onResume posts the same flag again.
 */
package com.drasavo.karaoke.ui.base

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.databinding.ViewDataBinding

import app.databinding.MainActivityBinding
import app.extensions.activityViewModel
import com.core.base.ui.BaseActivity
import com.core.base.utils.ActivityUtils
import com.drasavo.karaoke.net.ResourceViewModel
import com.drasavo.karaoke.ui.activity.MainActivity
import com.jeremyliao.liveeventbus.LiveEventBus

abstract class XBaseActivity<T : ViewDataBinding> : BaseActivity<T>() {

    lateinit var netViewModel: ResourceViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so the field is already set while the base class's
        // onCreate runs.
        netViewModel = activityViewModel(ResourceViewModel::class.java)
        ActivityUtils.prepare(this)
        super.onCreate(savedInstanceState)
        // Because the observer is sticky, it receives the last posted value as soon as it
        // subscribes, so a newly opened screen applies the current player state at once.
        LiveEventBus.get("on_floating_player_full", Boolean::class.java).observeSticky(this) { floatingFull ->
            val root = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            val params = root.layoutParams as FrameLayout.LayoutParams
            if (floatingFull) {
                params.setMargins(0, 0, 0, 0)
                if(this is MainActivity){
                    val binding = getBinding() as MainActivityBinding
                    val viewPager = binding.viewPager
                    val paramsVp = viewPager.layoutParams as LinearLayout.LayoutParams
                    paramsVp.setMargins(0, 0, 0, 0)
                }
            } else {
                // In MainActivity the root margin is left as it is and only the view pager is
                // shifted.
                if(this !is MainActivity) {
                    params.setMargins(0, 0, 0, com.core.base.utils.DensityUtils.dp2px(this, 60f))
                    LiveEventBus.get("is_main_floating_margin", Boolean::class.java).post(false)
                }else{
                    val binding = getBinding() as MainActivityBinding
                    val viewPager = binding.viewPager
                    val paramsVp = viewPager.layoutParams as LinearLayout.LayoutParams
                    paramsVp.setMargins(0,0,0,com.core.base.utils.DensityUtils.dp2px(this, 60f))
                    LiveEventBus.get("is_main_floating_margin", Boolean::class.java).post(true)
                }
            }
        }
    }

    /**
     * Posting on every resume makes the flag match whichever activity is now in front.
     */
    override fun onResume() {
        if(this !is MainActivity) {
            LiveEventBus.get("is_main_floating_margin", Boolean::class.java).post(false)
        }else{
            LiveEventBus.get("is_main_floating_margin", Boolean::class.java).post(true)
        }

        super.onResume()
    }
}
