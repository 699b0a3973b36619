// Stand-in for Google's native templates com.google.android.ads.nativetemplates.TemplateView (not served):
// inflatable from XML; shows a native ad as a plain label (a tap reports a click).
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.google.android.gms.ads.nativead.NativeAd;
import sdkstub.Host;

public class TemplateView extends FrameLayout {
    public TemplateView(Context context) { super(context); }

    public TemplateView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setStyles(NativeTemplateStyle styles) {
        if (styles.mainBackgroundColor != null) setBackground(styles.mainBackgroundColor);
    }

    public void setNativeAd(NativeAd nativeAd) {
        removeAllViews();
        addView(Host.label(getContext(), nativeAd.getHeadline(), () -> nativeAd.performClick(null)));
    }
}
