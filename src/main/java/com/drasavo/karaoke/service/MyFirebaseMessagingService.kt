/*
 * Receives Firebase Cloud Messaging pushes and turns any notification payload into a system
 * notification. Tapping that notification opens MainActivity, and a "scheme" entry from the
 * message data is passed along as the intent data. When Firebase issues a new registration token,
 * it is submitted to the backend through ApiClient, and the result is ignored.
 */
package com.drasavo.karaoke.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.drasavo.karaoke.R
import com.drasavo.karaoke.net.ApiClient
import com.drasavo.karaoke.net.Resource
import com.drasavo.karaoke.ui.activity.MainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * 当 FCM 通知到达时调用此方法。
     * 这里可以处理消息中的 data payload 和 notification payload。
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // 检查你的消息是否包含数据 payload
        if (remoteMessage.getData().isNotEmpty()) {
            // 如果需要在后台或前台处理数据消息，可以在这里添加逻辑
            handleDataPayload()
        }

        // 检查消息是否包含通知 payload
        val notification = remoteMessage.getNotification()
        // Only the notification payload decides whether anything is shown. The data map is
        // forwarded even when it is empty, so a message with only a data payload never reaches
        // showNotification.
        if (notification != null) {
            // 显示通知
            showNotification(notification.getTitle(), notification.getBody(), remoteMessage.getData())
        }
    }

    /**
     * 当令牌刷新时调用此方法。
     */
    override fun onNewToken(token: String) {
        sendRegistrationTokenToServer(token)
    }

    private fun handleDataPayload() {
    }

    /**
     * 显示通知，点击后打开 MainActivity，并带上 data 中的 scheme。
     */
    private fun showNotification(title: String?, body: String?, data: Map<String, String>) {
        // A "scheme" value, when present, becomes the intent data, which MainActivity receives
        // when the notification is tapped.
        val scheme = data["scheme"]
        val intent = Intent(this, MainActivity::class.java)
        // A null or empty scheme leaves the intent without data, so MainActivity opens without a
        // deep link.
        if (!scheme.isNullOrEmpty()) intent.setData(Uri.parse(scheme))
        // CLEAR_TOP means that if MainActivity is already in the task, the activities above it are
        // closed instead of a second copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // The request code is fixed at 1. FLAG_UPDATE_CURRENT makes a matching existing
        // PendingIntent take the new intent's extras instead of keeping stale ones.
        val pendingIntent = PendingIntent.getActivity(this, 1/* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val notificationMusic = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val channelId = "firebase_fcm_default_channel"
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setSound(notificationMusic)
            .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from API 26 (O). Creating a channel whose id already exists does not
        // change the settings the user already has for it. On those versions the channel, not
        // setSound, controls the sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, "MusicNotification", NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }
        // The notification id is always 0, so each new push replaces the previous notification
        // instead of adding another.
        notificationManager.notify(0, notificationBuilder.build())
    }

    /**
     * Called on every token refresh. Both callbacks are empty, so a failed submission is neither
     * retried nor reported.
     */
    private fun sendRegistrationTokenToServer(token: String) {
        // Service 没有 LifecycleOwner：直接发起请求，结果忽略（同 MainActivity.registerToken）
        ApiClient.getApi().submitFirebaseToken(token).enqueue(object : Callback<Resource<Any>> {
            override fun onResponse(call: Call<Resource<Any>>, response: Response<Resource<Any>>) {}
            override fun onFailure(call: Call<Resource<Any>>, t: Throwable) {}
        })
    }

    companion object {
        private val TAG: String = "MyFirebaseMsgService"
    }
}
