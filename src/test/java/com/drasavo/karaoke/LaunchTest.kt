package com.drasavo.karaoke

import android.app.Activity
import android.widget.TextView
import com.core.base.ui.view.BottomChildView
import com.core.base.ui.view.BottomNavigationView
import com.drasavo.karaoke.ui.activity.MainActivity
import com.drasavo.karaoke.ui.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Test
    fun splashStartsUnderAppAndOpensMain() {
        val server = startBackend()
        try {
            assertTrue(RuntimeEnvironment.getApplication() is App)
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            assertNotNull(splash.findViewById(R.id.splash_container))
            // The config answer comes on a network thread, so the main looper is run repeatedly
            // until the splash screen queues a start; peek leaves that intent queued for the next
            // line.
            idleUntil { shadowOf(splash).peekNextStartedActivity() != null }
            assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
            // hits counts requests per path, so 1 means the config was fetched once, not retried
            // or repeated.
            assertEquals(1, server.hits["musicbox/app/configdata"])
        } finally {
            server.stop()
        }
    }

    @Test
    fun tabsWithoutColorAttributesKeepTheirTextColor() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Views built in code get no XML attributes, which is the case under test.
        val bar = BottomNavigationView(host)
        val plain = BottomChildView(host)
        bar.addView(plain)
        bar.addView(BottomChildView(host))
        host.setContentView(bar)
        idle() // setup selects the first tab
        // The cast relies on the tab's label being its second child.
        val label = plain.getChildAt(1) as TextView
        val color = label.currentTextColor
        // Selecting the second tab deselects the first one, whose label color must stay as it was
        // when selected.
        bar.getChildAt(1).performClick()
        assertEquals(color, label.currentTextColor)
    }
}
