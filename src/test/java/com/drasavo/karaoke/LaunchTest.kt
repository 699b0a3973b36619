package com.drasavo.karaoke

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
            idleUntil { shadowOf(splash).peekNextStartedActivity() != null }
            assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
            assertEquals(1, server.hits["musicbox/app/configdata"])
        } finally {
            server.stop()
        }
    }
}
