// Stand-in for Facebook Audience Network's com.facebook.ads.NativeBannerAd (SDK not served): no network;
// a load succeeds on the main looper (fails only for an empty placement id) with plain texts for the app's own layout.
package com.facebook.ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
import sdkstub.Host;

public class NativeBannerAd implements Ad {
    private final String placementId;
    private final List<View> registered = new ArrayList<>();
    private NativeAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public NativeBannerAd(Context context, String placementId) {
        Host.remember(context);
        this.placementId = placementId;
    }

    public NativeBannerLoadAdConfig buildLoadAdConfig() {
        return new NativeBannerLoadAdConfig();
    }

    public void loadAd(NativeBannerLoadAdConfig config) {
        listener = config != null ? config.listener : null;
        Host.post(() -> {
            if (destroyed || listener == null) return;
            if (TextUtils.isEmpty(placementId)) {
                listener.onError(this, new AdError(1001, "Empty placement id"));
                return;
            }
            loaded = true;
            listener.onAdLoaded(this);
            listener.onMediaDownloaded(this);
        });
    }

    public boolean isAdLoaded() { return loaded; }

    public boolean isAdInvalidated() { return destroyed; }

    public String getAdvertiserName() { return "Ad (Facebook native banner)"; }

    public String getAdSocialContext() { return placementId; }

    public String getSponsoredTranslation() { return "Sponsored"; }

    public String getAdCallToAction() { return "Open"; }

    public boolean hasCallToAction() { return true; }

    /** A tap on any clickable view reports a click; the first registration logs the impression. */
    public void registerViewForInteraction(View adView, MediaView iconView, List<View> clickableViews) {
        unregisterView();
        for (View v : clickableViews) {
            v.setOnClickListener(x -> { if (listener != null) listener.onAdClicked(this); });
            registered.add(v);
        }
        if (listener != null) listener.onLoggingImpression(this);
    }

    public void unregisterView() {
        for (View v : registered) v.setOnClickListener(null);
        registered.clear();
    }

    @Override
    public void destroy() {
        unregisterView();
        destroyed = true;
        loaded = false;
    }

    /** Built by buildLoadAdConfig(); build() returns it for loadAd. */
    public static class NativeBannerLoadAdConfig {
        NativeAdListener listener;

        public NativeBannerLoadAdConfig withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeBannerLoadAdConfig build() {
            return this;
        }
    }
}
