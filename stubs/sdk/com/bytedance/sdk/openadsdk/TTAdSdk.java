// Stand-in for Pangle's com.bytedance.sdk.openadsdk.TTAdSdk (SDK not served): init logs and keeps the
// application context; getAdManager() hands out ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;
import sdkstub.Host;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager init(Context context, TTAdConfig config) {
        Host.remember(context);
        Log.i("TTAdSdk", "init appId=" + config.appId + " appName=" + config.appName);
        return MANAGER;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
