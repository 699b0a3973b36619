// Stand-in for Google Mobile Ads' com.google.android.gms.ads.rewarded.RewardedAd (SDK not served):
// no network; load succeeds on the main looper (fails only for an empty unit id); show opens a plain dialog
// once, and closing it earns the reward before the dismissal is reported.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import sdkstub.Host;

public class RewardedAd {
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    private RewardedAd() {}

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        Host.remember(context);
        Host.post(() -> {
            if (TextUtils.isEmpty(adUnitId)) callback.onAdFailedToLoad(new LoadAdError(1, "Empty ad unit id"));
            else callback.onAdLoaded(new RewardedAd());
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { fullScreenContentCallback = callback; }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        FullScreenContentCallback cb = fullScreenContentCallback;
        if (shown) {
            if (cb != null) cb.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown"));
            return;
        }
        RewardItem reward = new RewardItem() {};
        shown = Host.showFullScreen(activity, "Ad (Google rewarded)",
                () -> { if (cb != null) cb.onAdShowedFullScreenContent(); },
                () -> { if (cb != null) cb.onAdClicked(); },
                () -> {
                    if (rewardListener != null) rewardListener.onUserEarnedReward(reward);
                    if (cb != null) cb.onAdDismissedFullScreenContent();
                });
        if (!shown && cb != null) cb.onAdFailedToShowFullScreenContent(new AdError(0, "No activity to show the ad"));
    }
}
