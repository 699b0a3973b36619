/*
 * Checks the permission to draw over other apps. When it is missing on API 23 or later, it opens
 * the system settings screen for this package. ensureOverlayPermission returns true when the
 * permission is granted or the API is below 23, and false after it launches settings.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.annotation.RequiresApi

object OverlayPermission {

    /** API 23+ 无浮层权限时跳转设置；[requestCode] > 0 时用 startActivityForResult。 */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private fun requestOverlayPermission(context: Context, requestCode: Int): Boolean {
        if (Settings.canDrawOverlays(context)) {
            return true
        }
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${context.packageName}"))
        if (requestCode > 0) {
            (context as Activity).startActivityForResult(intent, requestCode)
        } else {
            context.startActivity(intent)
        }
        return false
    }

    fun ensureOverlayPermission(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 100 takes the startActivityForResult path, so the context passed here
            // must be an Activity.
            return requestOverlayPermission(context, 100)
        }
        return true
    }
}
