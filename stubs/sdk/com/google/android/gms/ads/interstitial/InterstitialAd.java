// Stand-in for Google Mobile Ads' com.google.android.gms.ads.interstitial.InterstitialAd (SDK not served):
// no network; load succeeds on the main looper (fails only for an empty unit id); show opens a plain dialog once.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import sdkstub.Host;

/**
 * Load makes no network call: a posted task fails an empty unit id, else yields a fresh ad; after
 * Host shows it, later shows report failure.
 */
public class InterstitialAd {
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    private InterstitialAd() {}

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        Host.remember(context);
        Host.post(() -> {
            if (TextUtils.isEmpty(adUnitId)) callback.onAdFailedToLoad(new LoadAdError(1, "Empty ad unit id"));
            else callback.onAdLoaded(new InterstitialAd());
        });
    }

    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { fullScreenContentCallback = callback; }

    public void show(Activity activity) {
        FullScreenContentCallback cb = fullScreenContentCallback;
        if (shown) {
            if (cb != null) cb.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown"));
            return;
        }
        shown = Host.showFullScreen(activity, "Ad (Google interstitial)",
                () -> { if (cb != null) cb.onAdShowedFullScreenContent(); },
                () -> { if (cb != null) cb.onAdClicked(); },
                () -> { if (cb != null) cb.onAdDismissedFullScreenContent(); });
        if (!shown && cb != null) cb.onAdFailedToShowFullScreenContent(new AdError(0, "No activity to show the ad"));
    }
}
