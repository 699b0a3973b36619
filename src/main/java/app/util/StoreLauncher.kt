/*
 * Launches a store listing through a market URI and holds the Play Store constants that AppDialogs
 * also uses.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

object StoreLauncher {

    const val PLAY_STORE_PACKAGE = "com.android.vending"
    const val PLAY_STORE_URL_PREFIX = "https://play.google.com/store/apps/details?id="

    fun openMarket(mContext: Context, packageName: String?, pkg: String?) {
        try {
            if (TextUtils.isEmpty(packageName)) {
                return
            }
            val uri = Uri.parse("market://details?id=$packageName")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // A non-null pkg limits the intent to that app; with null, any market handler can
            // respond.
            pkg?.let { intent.setPackage(it) }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // NEW_TASK lets a non-Activity context start the intent, and any exception is printed
            // and swallowed.
            mContext.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
