// Stand-in for Pangle's com.bytedance.sdk.openadsdk.TTAdNative (SDK not served): no network; loads
// succeed on the main looper, fail (onError) only for an empty code id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;
import java.util.ArrayList;
import java.util.List;
import sdkstub.Host;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        Host.post(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onError(40006, "Empty code id");
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) ads.add(new TTNativeExpressAd(context, slot));
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        Host.post(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onError(40006, "Empty code id");
                return;
            }
            // Here onFullScreenVideoCached follows the load callback at once, whereas Pangle calls
            // it only after the video file has been downloaded.
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }
}
