// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView (SDK not served): a banner view;
// no network, a load succeeds on the main looper (fails only for an empty unit id) and puts a plain label in it.
package com.google.android.gms.ads;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import sdkstub.Host;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize = AdSize.BANNER;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        Host.remember(context);
    }

    public String getAdUnitId() { return adUnitId; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public AdListener getAdListener() { return adListener; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    /** Ends the banner: its ad view goes and later answers reach no listener. */
    public void destroy() {
        adListener = null;
        removeAllViews();
    }

    public void loadAd(AdRequest request) {
        Host.post(() -> {
            AdListener listener = adListener;
            if (TextUtils.isEmpty(adUnitId)) {
                if (listener != null) listener.onAdFailedToLoad(new LoadAdError(1, "Empty ad unit id"));
                return;
            }
            removeAllViews();
            addView(Host.label(getContext(), "Ad (Google banner)", () -> { if (adListener != null) adListener.onAdClicked(); }),
                    new LayoutParams(LayoutParams.MATCH_PARENT, (int) (adSize.getHeight() * getResources().getDisplayMetrics().density)));
            if (listener != null) listener.onAdLoaded();
        });
    }
}
