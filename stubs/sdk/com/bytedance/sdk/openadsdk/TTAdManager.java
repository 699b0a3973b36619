// Stand-in for Pangle's com.bytedance.sdk.openadsdk.TTAdManager (SDK not served).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import sdkstub.Host;

public class TTAdManager {
    TTAdManager() {}

    public TTAdNative createAdNative(Context context) {
        Host.remember(context);
        return new TTAdNative(context);
    }
}
