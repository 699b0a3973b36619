// Stand-in for Facebook Audience Network's com.facebook.ads.Ad (SDK not served): what every ad is.
package com.facebook.ads;

public interface Ad {
    void destroy();
}
