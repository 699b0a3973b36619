// Stand-in for IronSource's com.ironsource.mediationsdk.IronSource (SDK not served): no network;
// loads succeed on the main looper unless the placement is empty.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.text.TextUtils;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import sdkstub.Host;

/**
 * Static fields hold the interstitial listener and ready flag; with no init step or network,
 * banner loads fail only on an empty placement, interstitial loads never fail, and placement names
 * passed to showInterstitial are ignored.
 */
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
            banner.addView(Host.label(banner.getContext(), "Ad (IronSource " + banner.size.description + ")", listener::onBannerAdClicked));
            listener.onBannerAdLoaded();
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        if (banner == null) return;
        banner.destroyed = true;
        banner.removeAllViews();
        banner.listener = null;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        Host.post(() -> {
            interstitialReady = true;
            if (interstitialListener != null) interstitialListener.onInterstitialAdReady();
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial(String placementName) {
        InterstitialListener listener = interstitialListener;
        if (!interstitialReady) {
            if (listener != null) listener.onInterstitialAdShowFailed(new IronSourceError(509, "No interstitial ready"));
            return;
        }
        interstitialReady = false;
        boolean shown = Host.showFullScreen(null, "Ad (IronSource interstitial)",
                () -> { if (listener != null) { listener.onInterstitialAdShowSucceeded(); listener.onInterstitialAdOpened(); } },
                () -> { if (listener != null) listener.onInterstitialAdClicked(); },
                () -> { if (listener != null) listener.onInterstitialAdClosed(); });
        if (!shown && listener != null) listener.onInterstitialAdShowFailed(new IronSourceError(520, "No activity to show the interstitial"));
    }
}
