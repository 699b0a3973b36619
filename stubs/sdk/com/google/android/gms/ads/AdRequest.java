// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest (SDK not served): a request carries nothing here.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {}

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
