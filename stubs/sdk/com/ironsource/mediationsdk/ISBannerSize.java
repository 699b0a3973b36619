// Stand-in for IronSource's com.ironsource.mediationsdk.ISBannerSize (SDK not served).
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize("BANNER");

    final String description;

    ISBannerSize(String description) {
        this.description = description;
    }
}
