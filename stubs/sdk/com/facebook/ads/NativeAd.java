// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAd (SDK not served): the app only holds and destroys it.
package com.facebook.ads;

public class NativeAd implements Ad {
    private boolean destroyed;

    public boolean isAdInvalidated() { return destroyed; }

    @Override
    public void destroy() { destroyed = true; }
}
