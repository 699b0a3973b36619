package com.drasavo.karaoke

import android.app.NotificationManager
import android.content.Context
import com.drasavo.karaoke.service.MyFirebaseMessagingService
import com.drasavo.karaoke.ui.activity.MainActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {
    /**
     * A getter, so each use reads the manager's current state.
     */
    private val notifications get() = shadowOf(app
        .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /**
     * Each call creates a fresh service instance; a null notification makes a data-only message.
     */
    private fun receive(data: Map<String, String>, notification: RemoteMessage.Notification?) =
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage("sender", data, notification))

    @Test
    fun notificationMessageOpensMainWithItsScheme() {
        val link = "karaoke://app/musicplay?songId=7&title=Song"
        receive(mapOf("scheme" to link), RemoteMessage.Notification("New song", "Sing it now"))
        // single() fails on zero or several posts, so exactly one notification must result.
        val posted = notifications.allNotifications.single()
        assertEquals("firebase_fcm_default_channel", posted.channelId)
        assertEquals("New song", posted.extras.getString("android.title"))
        assertEquals("Sing it now", posted.extras.getString("android.text"))
        // The content intent is a PendingIntent; its shadow exposes the wrapped intent and whether
        // it starts an activity.
        val tap = shadowOf(posted.contentIntent)
        assertTrue(tap.isActivityIntent)
        assertEquals(MainActivity::class.java.name, tap.savedIntent.component?.className)
        assertEquals(link, tap.savedIntent.dataString)
        assertTrue(notifications.notificationChannels.any { it.id == "firebase_fcm_default_channel" })
    }

    @Test
    fun noSchemeStillPostsAndDataOnlyPostsNothing() {
        // Checked first, so the single() below can only match the notification from the second
        // message.
        receive(mapOf("campaign" to "x"), null)
        assertTrue(notifications.allNotifications.isEmpty())
        receive(emptyMap(), RemoteMessage.Notification("Hello", null))
        val posted = notifications.allNotifications.single()
        assertEquals("Hello", posted.extras.getString("android.title"))
        assertNull(shadowOf(posted.contentIntent).savedIntent.data)
    }

    @Test
    fun refreshedTokenReachesTheBackend() {
        val api = startBackend()
        try {
            Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("token-2")
            idleUntil { api.tokens.isNotEmpty() }
            // Comparing the whole list also proves exactly one upload was made.
            assertEquals(listOf("token-2"), api.tokens)
        } finally {
            api.stop()
        }
    }
}
