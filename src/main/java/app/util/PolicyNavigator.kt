/*
 * Opens policy and terms pages in WebViewActivity, passing the page address first and a localized
 * title second. The privacy and Google policy addresses come from string resources, the disclaimer
 * comes from a bundled asset and the YouTube terms come from a fixed URL.
 */
package app.util

import android.content.Context
import com.drasavo.karaoke.R
import com.drasavo.karaoke.ui.activity.WebViewActivity

object PolicyNavigator {

    fun openPrivacyPolicy(context: Context) {
        WebViewActivity.start(
            context,
            context.resources.getString(R.string.app_provacy),
            context.getString(R.string.policy_app)
        )
    }

    fun openDisclaimer(context: Context) {
        WebViewActivity.start(
            context,
            "file:///android_asset/disclaimer.html",
            context.getString(R.string.disclaimer)
        )
    }

    fun openGooglePolicy(context: Context) {
        WebViewActivity.start(
            context,
            context.getString(R.string.google_policy_url),
            context.getString(R.string.policy_google)
        )
    }

    fun openYoutubeTerms(context: Context) {
        WebViewActivity.start(
            context,
            "https://www.youtube.com/t/terms",
            context.getString(R.string.policy_youtube)
        )
    }
}
