// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener (SDK not served): callbacks to override.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(LoadAdError error) {}

    public void onAdClicked() {}

    public void onAdClosed() {}
}
