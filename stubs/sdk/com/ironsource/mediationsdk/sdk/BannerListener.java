// Stand-in for IronSource's com.ironsource.mediationsdk.sdk.BannerListener (SDK not served),
// names as the app calls them: q loaded, onBannerAdLoadFailed, f clicked, h closed; p, o screen events.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface BannerListener {
    void q();
    void onBannerAdLoadFailed(IronSourceError error);
    void f();
    void p();
    void h();
    void o();
}
