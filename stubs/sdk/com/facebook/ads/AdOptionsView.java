// Stand-in for Facebook Audience Network's com.facebook.ads.AdOptionsView (SDK not served): a plain "AdChoices" label.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdOptionsView extends TextView {
    public AdOptionsView(Context context, NativeBannerAd ad, NativeAdLayout layout) {
        super(context);
        setText("AdChoices");
        setTextSize(10);
    }
}
