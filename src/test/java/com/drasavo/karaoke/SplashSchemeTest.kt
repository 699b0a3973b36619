/*
 * Launches the splash screen with a "scheme" extra. During onCreate alone, it must start a view of
 * that link, which the manifest resolves to MainActivity. It must do so without finishing itself.
 * When the rest of its lifecycle runs, it must still open MainActivity through the normal path.
 */
package com.drasavo.karaoke

import android.content.Intent
import android.content.pm.PackageManager
import com.drasavo.karaoke.ui.activity.MainActivity
import com.drasavo.karaoke.ui.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashSchemeTest {
    @Test
    fun schemeExtraOpensLinkInAppWhileSplashContinues() {
        val server = startBackend()
        try {
            val link = "karaoke://app/musicplay?songId=7&videoId=vid7&title=Song"
            val launch = Intent(app, SplashActivity::class.java).putExtra("scheme", link)
            // Only create() runs here, so the checks below prove the link is opened in onCreate,
            // before start or resume.
            val controller = Robolectric.buildActivity(SplashActivity::class.java, launch).create()
            val splash = controller.get()
            val opened = shadowOf(splash).nextStartedActivity
            assertEquals(link, opened.dataString)
            // resolveActivity matches the intent against manifest filters, so this passes even if
            // the intent names no component.
            assertEquals(MainActivity::class.java.name,
                splash.packageManager.resolveActivity(opened, PackageManager.MATCH_DEFAULT_ONLY)?.activityInfo?.name)
            assertFalse(splash.isFinishing)
            controller.start().resume().visible()
            idleUntil { shadowOf(splash).peekNextStartedActivity() != null }
            assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        } finally {
            server.stop()
        }
    }
}
