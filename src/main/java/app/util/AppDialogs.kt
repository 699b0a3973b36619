/*
 * Wraps common Android intents: checking whether a package is installed, opening a URL, sharing
 * plain text and showing an update notice. The update dialog uses isAppInstalled to choose between
 * the Play Store app through StoreLauncher.openMarket and the web store page through openUrl.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import com.drasavo.karaoke.R
import com.drasavo.karaoke.bean.AppConfigInfo

object AppDialogs {

    /**
     * Holds the last update dialog created, so that a new call can dismiss one still showing
     * before it replaces it.
     */
    private var dialog: AlertDialog? = null

    fun isAppInstalled(context: Context, packageName: String): Boolean {
        if (TextUtils.isEmpty(packageName)) {
            return false
        }
        try {
            // The lookup throws NameNotFoundException for an unknown package, which maps to false.
            context.packageManager.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
    }

    fun openUrl(context: Context, url: String?) {
        if (url == null) return
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
        context.startActivity(intent)
    }

    fun shareText(context: Context, text: String) {
        val textIntent = Intent(Intent.ACTION_SEND)
        textIntent.type = "text/plain"
        textIntent.putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(textIntent, "share"))
    }

    fun showUpdateDialog(context: Context, appConfigInfo: AppConfigInfo.Notice) {
        if (dialog != null && dialog!!.isShowing) {
            dialog?.dismiss()
        }
        val builder = AlertDialog.Builder(context)
        builder.setTitle(appConfigInfo.title)
        builder.setMessage(appConfigInfo.desc)
        // The negative button is the download action. With the Play Store installed it opens a
        // market link; otherwise it opens the web URL, which is PLAY_STORE_URL_PREFIX followed by
        // the notice's package.
        builder.setNegativeButton(context.getString(R.string.download_now)) { dialogInterface, _ ->
            if (isAppInstalled(context, StoreLauncher.PLAY_STORE_PACKAGE)) {
                StoreLauncher.openMarket(context, appConfigInfo.`package`, null)
            } else {
                openUrl(context, "${StoreLauncher.PLAY_STORE_URL_PREFIX}${appConfigInfo.`package`}")
            }
            dialogInterface.dismiss()
        }
        // The positive button only closes the dialog.
        builder.setPositiveButton(context.getString(R.string.cancel)) { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
        dialog = builder.create()
        if (dialog != null) {
            dialog?.show()
        }
    }
}
