// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAd (SDK not served): the app only holds and destroys it.
package com.facebook.ads;

public class NativeAd implements Ad {
    @Override
    public void destroy() {}
}
