// Stand-in for IronSource's com.ironsource.mediationsdk.sdk.InterstitialListener (SDK not served),
// names as the app calls them: c ready, b load failed, m opened, q shown, g show failed, j clicked, i closed.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface InterstitialListener {
    void c();
    void b(IronSourceError error);
    void m();
    void q();
    void g(IronSourceError error);
    void j();
    void i();
}
