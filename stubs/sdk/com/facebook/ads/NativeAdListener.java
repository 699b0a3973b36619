// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAdListener (SDK not served).
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
