// Stand-in for Pangle's com.bytedance.sdk.openadsdk.TTFullScreenVideoAd (SDK not served): the "video"
// is a plain dialog with a close button.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import sdkstub.Host;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {}

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        FullScreenVideoAdInteractionListener l = listener;
        // Unlike Pangle, which reports a finished or skipped video, this stub never calls
        // onVideoComplete or onSkippedVideo.
        Host.showFullScreen(activity, "Ad (Pangle full-screen video)",
                () -> { if (l != null) l.onAdShow(); },
                () -> { if (l != null) l.onAdVideoBarClick(); },
                () -> { if (l != null) l.onAdClose(); });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
