/*
 * Loads one Pangle full-screen video and plays it over an Activity, reporting lifecycle steps to
 * the listener and to Firebase. loadAd checks the listener's canShowAd, then requests the ad. The
 * load callback stores the ad in videoAd, tells the listener it loaded, attaches interaction
 * callbacks that forward show, bar click and close to the listener, and may call showAd at once.
 * showAd needs a loaded ad and an Activity context, and returns false otherwise.
 */
package app.ads.pangle

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.mibenia.lorveno.base.BaseAd
import com.mibenia.lorveno.listener.AdEventListener
import app.limit.ClickLimiter
import adinfo.AdLoadInfo

/**
 * Full-screen video loader for Pangle. Its callbacks follow the same order as the banner's: super,
 * logCallback, logAdState, then a Firebase event.
 */
class VideoAdLoader (context: Context, adLoadInfo: AdLoadInfo, listener: AdEventListener) : BaseAd(context, adLoadInfo, listener) {
    /**
     * Latest loaded video; it stays null until onFullScreenVideoAdLoad runs, so showAd returns
     * false before that.
     */
    private var videoAd: TTFullScreenVideoAd? = null

    private fun setVideoAd(videoAd: TTFullScreenVideoAd) {
        this.videoAd = videoAd
    }


    /**
     * The code and message are put in as text through string templates, so a null message is sent
     * as "null".
     */
    override fun onAdLoadError(errorCode: Int?, errorMessage: String?) {
        super.onAdLoadError(errorCode, errorMessage)

        logCallback()

        logAdState(videoAd, adLoadInfo)

        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val param = Bundle()

            putCommonParams(param)

            param.putString("error_code", "$errorCode")
            param.putString("error_msg", "$errorMessage")

            firebaseAnalytics.logEvent("ad_tt_fullscreen_video_failed", param)

    }

    override fun onAdClick() {
        super.onAdClick()

        logCallback()

        logAdState(videoAd,adLoadInfo)


        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val param = Bundle()

        putCommonParams(param)

        firebaseAnalytics.logEvent("ad_tt_fullscreen_video_click", param)

        ClickLimiter.recordClick()
    }

    override fun onAdPause() {
        super.onAdPause()

        logCallback()

        logAdState(videoAd,adLoadInfo)
    }

    /**
     * Returns the result of super.canShowAd(), after logging the check.
     */
    override fun canShowAd(): Boolean {
        val canShow = super.canShowAd()

        logCallback()

        logAdState(videoAd,adLoadInfo)

        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val param = Bundle()

            putCommonParams(param)

            firebaseAnalytics.logEvent("is_ad_can_show", param)

        return canShow
    }

    /**
     * Forwards straight to the listener as a destroy, with no super call and no analytics.
     */
    override fun destroy() {
        listener?.onAdDestroy()
    }

    override fun onAdClose() {
        super.onAdClose()

        logCallback()

        logAdState(videoAd,adLoadInfo)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()

        logCallback()

        logAdState(videoAd,adLoadInfo)

        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val param = Bundle()

            putCommonParams(param)

            firebaseAnalytics.logEvent("ad_tt_fullscreen_video_loaded", param)

    }

    override fun onAdShow() {
        super.onAdShow()

        logCallback()

        logAdState(videoAd,adLoadInfo)

        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val param = Bundle()

        putCommonParams(param)

        firebaseAnalytics.logEvent("ad_tt_fullscreen_video_show", param)
    }

    /**
     * Returns true as soon as playback is requested; the show itself is reported later by the
     * interaction callback's onAdShow.
     */
    override fun showAd(adContainer: ViewGroup?) :Boolean {
        if (isLimited()) {
            return false
        }

        val videoAd = videoAd ?: return false

        // Full-screen playback needs an Activity; with any other context the listener gets load
        // error -10000 and the method falls through to false.
        if (context is Activity) {
            videoAd.showFullScreenVideoAd(context)
            return true
        } else {
            listener?.onAdLoadError(-10000,"context must be activity!")
        }

        return false
    }

    /**
     * Without a listener there is no gate; a listener that refuses ends the load with code -1
     * before the SDK is called.
     */
    override fun loadAd() {
        listener?.let {
            if (!it.canShowAd()) {
                it.onAdLoadError(-1, "startLoadAd but is limit")
                return
            }
        }


        // Asks for an ad that supports deep links, with images accepted at 1080 by 1920.
        val adSlot: AdSlot = AdSlot.Builder()
            .setCodeId(adLoadInfo.adId) //广告位id
            .setSupportDeepLink(true)
            .setImageAcceptedSize(1080, 1920)
            .setOrientation(1)
            .build()

        TTAdSdk.getAdManager().createAdNative(context)
            .loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
                override fun onError(code: Int, message: String?) {
                    listener?.onAdLoadError(code,message)
                }

                // Left empty: loading is reported from onFullScreenVideoAdLoad, without waiting
                // for the cache callback.
                override fun onFullScreenVideoCached() {

                }

                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {

                    setVideoAd(ad)

                    // onAdLoaded reaches the listener before the interaction callbacks are
                    // attached, but they are in place before any auto-show below.
                    listener?.onAdLoaded()

                    ad.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

                        override fun onAdShow() {
                            listener?.onAdShow()
                        }

                        override fun onAdVideoBarClick() {
                            listener?.onAdClick()
                        }

                        override fun onAdClose() {
                            listener?.onAdClose()
                        }

                        // Completion and skip are not forwarded, so the listener sees only show,
                        // click and close from playback.
                        override fun onVideoComplete() {

                        }

                        override fun onSkippedVideo() {

                        }

                    })


                    // Auto-show passes the container from adLoadInfo, which showAd does not use
                    // for video, and its result is dropped.
                    if(adLoadInfo.isLoadedShowImmediately) showAd(adLoadInfo.adContainer)
                }
            })


    }

    companion object VideoLoaderFactory {
        /**
         * An exception from the constructor is printed, reported to the listener with code -1, and
         * turned into a null return.
         */
        fun create(context: Context, adLoadInfo: AdLoadInfo,
                        listener: AdEventListener): VideoAdLoader? {
            try {
                return VideoAdLoader(context, adLoadInfo, listener)
            } catch (e: Exception) {
                e.printStackTrace()
                listener.onAdLoadError(-1, "ad loader initialization failure. maybe no sdk or no resource")
            }
            return null
        }
    }
}
