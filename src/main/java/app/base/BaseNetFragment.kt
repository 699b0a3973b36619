package app.base

import androidx.databinding.ViewDataBinding
import app.extensions.fragmentViewModel
import app.ui.base.BaseBindingFragment
import android.os.Bundle
import com.drasavo.karaoke.net.ResourceViewModel

/** 持有 [ResourceViewModel] 的 ViewDataBinding Fragment 基类。 */
abstract class BaseNetFragment<T : ViewDataBinding> : BaseBindingFragment<T>() {

    lateinit var netViewModel: ResourceViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // netViewModel is assigned only here; reading it before onCreate runs throws
        // UninitializedPropertyAccessException.
        netViewModel = fragmentViewModel(ResourceViewModel::class.java)
    }
}
