/*
 * A Robolectric shadow of ContextImpl that makes bindService really bind. It loads the class named
 * by the intent's component and creates that service through Robolectric. It then posts
 * onServiceConnected with the service's onBind result to the main looper. The connection therefore
 * hears back only after bindService has returned and the test runs the looper. A class name that
 * cannot be loaded returns false, and the connection is never called.
 */
package com.drasavo.karaoke;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/** The host's part of bindService: creates the bound service and hands its binder back, as Android does. */
@Implements(className = "android.app.ContextImpl")
public class ShadowBindingContext extends ShadowContextImpl {
    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection conn, int flags) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            // Each bind creates a new service instance.
            Service service = Robolectric.buildService(cls, intent).create().get();
            ComponentName name = intent.getComponent();
            new Handler(Looper.getMainLooper()).post(() -> conn.onServiceConnected(name, service.onBind(intent)));
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
