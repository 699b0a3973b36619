// Stand-in for Pangle's com.bytedance.sdk.openadsdk.TTNativeExpressAd (SDK not served): render()
// builds a plain labelled view on the main looper and hands it over through onRenderSuccess.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import sdkstub.Host;

public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Ends the ad: a render still pending reaches no listener. */
    public void destroy() {
        listener = null;
    }

    public void render() {
        Host.post(() -> {
            ExpressAdInteractionListener l = listener;
            if (l == null) return;
            View[] view = new View[1];
            view[0] = Host.label(context, "Ad (Pangle banner)", () -> l.onAdClicked(view[0], 1));
            l.onRenderSuccess(view[0], slot.expressWidth, slot.expressHeight);
            l.onAdShow(view[0], 1);
        });
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
