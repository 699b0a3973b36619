// Stand-in for Google Mobile Ads' com.google.android.gms.ads.FullScreenContentCallback (SDK not served): callbacks to override.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {}

    public void onAdFailedToShowFullScreenContent(AdError error) {}

    public void onAdDismissedFullScreenContent() {}

    public void onAdClicked() {}
}
