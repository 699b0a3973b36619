// Stand-in for com.google.firebase.messaging.FirebaseMessaging (not served): the token is a random UUID
// made once on this device and kept in the app's SharedPreferences (per process until an app context is known).
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;
import sdkstub.Host;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private String token;

    private FirebaseMessaging() {}

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized Task<String> getToken() {
        Context app = Host.app();
        SharedPreferences prefs = app == null ? null : app.getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE);
        String stored = prefs == null ? null : prefs.getString("token", null);
        if (stored != null) token = stored;
        if (token == null) token = UUID.randomUUID().toString();
        if (prefs != null && stored == null) prefs.edit().putString("token", token).apply();
        return Tasks.forResult(token);
    }
}
