// Stand-in for IronSource's com.ironsource.mediationsdk.IronSource (SDK not served): no network;
// loads succeed on the main looper unless the placement is empty. Obfuscated names as the app calls them:
// d = destroy banner, F = load interstitial, r = interstitial ready, j0 = show interstitial.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.text.TextUtils;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import sdkstub.Host;

public class IronSource {
    private static InterstitialListener interstitialListener;
    private static boolean interstitialReady;

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        if (activity == null) return null;
        Host.remember(activity);
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner, String placementName) {
        Host.post(() -> {
            BannerListener listener = banner.listener;
            if (banner.destroyed || listener == null) return;
            if (TextUtils.isEmpty(placementName)) {
                listener.onBannerAdLoadFailed(new IronSourceError(606, "Empty placement name"));
                return;
            }
            banner.removeAllViews();
            banner.addView(Host.label(banner.getContext(), "Ad (IronSource " + banner.size.description + ")", listener::f));
            listener.q();
        });
    }

    public static void d(IronSourceBannerLayout banner) {
        if (banner == null) return;
        banner.destroyed = true;
        banner.removeAllViews();
        banner.listener = null;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void F() {
        Host.post(() -> {
            interstitialReady = true;
            if (interstitialListener != null) interstitialListener.c();
        });
    }

    public static boolean r() {
        return interstitialReady;
    }

    public static void j0(String placementName) {
        InterstitialListener listener = interstitialListener;
        if (!interstitialReady) {
            if (listener != null) listener.g(new IronSourceError(509, "No interstitial ready"));
            return;
        }
        interstitialReady = false;
        boolean shown = Host.showFullScreen(null, "Ad (IronSource interstitial)",
                () -> { if (listener != null) { listener.m(); listener.q(); } },
                () -> { if (listener != null) listener.j(); },
                () -> { if (listener != null) listener.i(); });
        if (!shown && listener != null) listener.g(new IronSourceError(520, "No activity to show the interstitial"));
    }
}
