// Stand-in for Google Mobile Ads' com.google.android.gms.ads.nativead.NativeAd (SDK not served):
// a loaded native ad with a headline; a click on its view goes to the loader's AdListener.
package com.google.android.gms.ads.nativead;

import android.os.Bundle;
import com.google.android.gms.ads.AdListener;

public class NativeAd {
    private final String headline;
    private AdListener adListener;

    public NativeAd(String headline, AdListener adListener) {
        this.headline = headline;
        this.adListener = adListener;
    }

    public String getHeadline() { return headline; }

    public void performClick(Bundle clickData) {
        if (adListener != null) adListener.onAdClicked();
    }

    public void destroy() {
        adListener = null;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
