/*
 * Provides extension helpers that fetch view models through a ViewModelProvider scoped to the
 * calling activity or fragment, and that show toasts through a single instance held in BaseApp.
 */
package app.extensions

import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.core.base.BaseApp

fun <T : ViewModel> AppCompatActivity.activityViewModel(viewModelClass: Class<T>): T {
    return ViewModelProvider(this).get(viewModelClass)
}

fun <T : ViewModel> Fragment.fragmentViewModel(viewModelClass: Class<T>): T {
    return ViewModelProvider(this).get(viewModelClass)
}

// Replaces the shared toast so only the latest message stays on screen
fun Context.showToast(text: String) {
    if (BaseApp.toast != null) {
        BaseApp.toast?.cancel()
    }
    // The toast is built from BaseApp.mContext rather than from the receiver, so the receiver only
    // scopes where the call can be made.
    BaseApp.toast = Toast.makeText(BaseApp.mContext, text, Toast.LENGTH_SHORT)
    BaseApp.toast?.setText(text)
    BaseApp.toast?.show()
}
