package app.base

import androidx.databinding.ViewDataBinding
import extensions.fragmentViewModel
import app.ui.base.BaseBindingFragment
import android.os.Bundle
import com.drasavo.karaoke.net.ResourceViewModel

/** 持有 [ResourceViewModel] 的 ViewDataBinding Fragment 基类。 */
abstract class BaseNetFragment<T : ViewDataBinding> : BaseBindingFragment<T>() {

    lateinit var netViewModel: ResourceViewModel

    override fun K0(savedInstanceState: Bundle?) {
        super.K0(savedInstanceState)
        // netViewModel is assigned only here; reading it before K0 runs throws
        // UninitializedPropertyAccessException.
        netViewModel = fragmentViewModel(this, ResourceViewModel::class.java)
    }
}
