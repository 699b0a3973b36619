package com.drasavo.karaoke

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.drasavo.karaoke.ui.activity.CollectActivity
import com.drasavo.karaoke.ui.activity.MainActivity
import com.drasavo.karaoke.ui.activity.WebViewActivity
import com.drasavo.karaoke.ui.fragment.SettingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Robolectric only records started activities, so the queued intent is turned into a real
     * activity here.
     */
    private fun openWeb(intent: Intent) = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
    /**
     * Shadow of the page's WebView, to read what it was asked to load.
     */
    private fun WebViewActivity.web() = shadowOf(findViewById<WebView>(R.id.mWebView))

    @Test
    fun settingsRowsOpenCollectionAndPolicyPages() {
        val server = startBackend()
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // Child 4 is the fifth tab, and the pager assertion ties that tab to page 4.
            main.findViewById<ViewGroup>(R.id.mBottomNavigationView).getChildAt(4).performClick()
            assertEquals(4, main.findViewById<ViewPager>(R.id.mViewPager).currentItem)
            // first throws if no SettingFragment is attached, and requireView throws if it has no
            // view yet.
            val page = main.supportFragmentManager.fragments.first { it is SettingFragment }.requireView()
            page.findViewById<View>(R.id.collect).performClick()
            assertEquals(CollectActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
            // Row id to the expected title and URL; the app's own policy URL comes from a string
            // resource.
            val links = mapOf(
                R.id.app_policy to ("Privacy Policy" to main.getString(R.string.app_provacy)),
                R.id.google_policy to ("Google Privacy Policy" to "https://policies.google.com/privacy"),
                R.id.youtube_policy to ("YouTube Terms of Service" to "https://www.youtube.com/t/terms"),
                R.id.disclaimer to ("Disclaimer" to "file:///android_asset/disclaimer.html"))
            for ((row, link) in links) {
                page.findViewById<View>(row).performClick()
                // nextStartedActivity takes the intent off the queue, so each pass reads the start
                // caused by that row's click.
                val web = openWeb(shadowOf(main).nextStartedActivity)
                assertEquals(link.first, web.findViewById<TextView>(R.id.tv_title).text.toString())
                assertEquals(link.second, web.web().lastLoadedUrl)
                web.findViewById<View>(R.id.iv_image).performClick()
                assertTrue(web.isFinishing)
            }
            // the disclaimer page is bundled with the app
            assertTrue(main.assets.open("disclaimer.html").use { it.readBytes() }.decodeToString().contains("<"))
            val html = "<html><body>Terms</body></html>"
            WebViewActivity.start(main, html, "Inline")
            val inline = openWeb(shadowOf(main).nextStartedActivity).web()
            assertEquals(html, inline.lastLoadDataWithBaseURL.data)
            // A null URL shows the HTML went through loadDataWithBaseURL, not loadUrl.
            assertNull(inline.lastLoadedUrl)
        } finally {
            server.stop()
        }
    }
}
