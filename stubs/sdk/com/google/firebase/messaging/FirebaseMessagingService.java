// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (not served): the service the
// app subclasses; with no push connection here, messages and tokens reach it only through these calls.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import sdkstub.Host;

public abstract class FirebaseMessagingService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        Host.remember(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** A push message arrived. */
    public void onMessageReceived(RemoteMessage message) {}

    /** The device token changed. */
    public void onNewToken(String token) {}
}
