// Stand-in for Facebook Audience Network's com.facebook.ads.InterstitialAd (SDK not served): no network;
// a load succeeds on the main looper (fails only for an empty placement id); show() opens a plain dialog.
package com.facebook.ads;

import android.content.Context;
import android.text.TextUtils;
import sdkstub.Host;

public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        Host.remember(context);
        this.context = context;
        this.placementId = placementId;
    }

    public InterstitialLoadAdConfig buildLoadAdConfig() {
        return new InterstitialLoadAdConfig();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config != null ? config.listener : null;
        Host.post(() -> {
            if (destroyed || listener == null) return;
            if (TextUtils.isEmpty(placementId)) {
                listener.onError(this, new AdError(1001, "Empty placement id"));
                return;
            }
            loaded = true;
            listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }

    /** Shows the loaded ad once; false when it is not loaded or no activity can host it. */
    public boolean show() {
        if (!loaded || destroyed) return false;
        InterstitialAdListener l = listener;
        boolean shown = Host.showFullScreen(context, "Ad (Facebook interstitial)",
                () -> { if (l != null) { l.onInterstitialDisplayed(this); l.onLoggingImpression(this); } },
                () -> { if (l != null) l.onAdClicked(this); },
                () -> { if (l != null) l.onInterstitialDismissed(this); });
        if (shown) loaded = false;
        return shown;
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    /** Built by buildLoadAdConfig(); build() returns it for loadAd. */
    public static class InterstitialLoadAdConfig {
        InterstitialAdListener listener;

        public InterstitialLoadAdConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return this;
        }
    }
}
