/*
 * Loads one Pangle express banner, keeps it, and renders it into a caller's container, while
 * reporting each lifecycle step to the listener and to Firebase. loadAd first asks the listener's
 * canShowAd, then requests one ad. The load callback stores the ad through setBannerAd, tells the
 * listener, and may call showAd at once when adLoadInfo asks for that. showAd attaches interaction
 * callbacks before render, so the render result reaches the listener and puts the view in the
 * container. The bannerAd field is the state shared between loading, showing and destroy.
 */
package app.ads.pangle

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.mibenia.lorveno.base.BaseAd
import com.mibenia.lorveno.listener.AdEventListener
import app.limit.ClickLimiter
import adinfo.AdLoadInfo

/**
 * Banner loader for Pangle express ads. Each lifecycle callback calls super, then logCallback,
 * then logAdState, and most also send a Firebase event named by that callback.
 */
class BannerAdLoader(
        context: Context, adLoadInfo: AdLoadInfo,
        listener: AdEventListener
) : BaseAd(context, adLoadInfo, listener) {

    /**
     * Most recently loaded banner; it stays null until the first successful load, and while it is
     * null showAd returns false.
     */
    private var bannerAd: TTNativeExpressAd? = null

    private fun setBannerAd(bannerAd: TTNativeExpressAd) {
        // the banner of an earlier load is released before it is replaced
        this.bannerAd?.destroy()
        this.bannerAd = bannerAd
    }

    /**
     * The code and message go into the bundle through string templates, so a null code is sent as
     * the text "null".
     */
    override fun onAdLoadError(errorCode: Int?, errorMessage: String?) {
        super.onAdLoadError(errorCode, errorMessage)

        logCallback()

        logAdState(bannerAd, adLoadInfo)

        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val param = Bundle()

            putCommonParams(param)

            param.putString("error_code", "$errorCode")
            param.putString("error_msg", "$errorMessage")

            firebaseAnalytics.logEvent("ad_tt_banner_failed", param)

    }

    override fun onAdClick() {
        super.onAdClick()

        logCallback()

        logAdState(bannerAd, adLoadInfo)


        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val param = Bundle()

            putCommonParams(param)

            firebaseAnalytics.logEvent("ad_tt_banner_click", param)

        ClickLimiter.recordClick()
    }

    override fun onAdPause() {
        super.onAdPause()

        logCallback()

        logAdState(bannerAd, adLoadInfo)
    }


    /**
     * Returns the result of super.canShowAd(), after logging the check.
     */
    override fun canShowAd(): Boolean {
        val canShow = super.canShowAd()

        logCallback()

        logAdState(bannerAd, adLoadInfo)

        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val param = Bundle()

            putCommonParams(param)

            firebaseAnalytics.logEvent("is_ad_can_show", param)

        return canShow
    }

    /**
     * Releases the banner, then forwards straight to the listener as a destroy, with no super call
     * and no analytics.
     */
    override fun destroy() {
        bannerAd?.destroy()
        listener?.onAdDestroy()
    }

    override fun onAdClose() {
        super.onAdClose()

        logCallback()

        logAdState(bannerAd, adLoadInfo)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()

        logCallback()

        logAdState(bannerAd, adLoadInfo)

        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val param = Bundle()

            putCommonParams(param)

            firebaseAnalytics.logEvent("ad_tt_banner_loaded", param)

    }

    override fun onAdShow() {
        super.onAdShow()

        logCallback()

        logAdState(bannerAd, adLoadInfo)

        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val param = Bundle()

        putCommonParams(param)

        firebaseAnalytics.logEvent("ad_tt_banner_show", param)
    }


    /**
     * Returns true once rendering has started, not when the banner is on screen; the container is
     * filled later, from onRenderSuccess.
     */
    override fun showAd(adContainer: ViewGroup?) :Boolean {

        
        if (isLimited()) {
            return false
        }

        // Nothing to show before a banner has loaded.
        val bannerAd = bannerAd ?: return false


            // The interaction listener is set before render so that the render result is delivered
            // to it; each event is passed on to the listener rather than to this object's own
            // overrides.
            bannerAd.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                override fun onAdShow(view: View?, type: Int) {

                }

                override fun onAdClicked(view: View?, type: Int) {
                    listener?.onAdClick()

                }

                // A render failure is reported as a load error, with the SDK's code and message.
                override fun onRenderFail(view: View?, msg: String?, code: Int) {
                    listener?.onAdLoadError(code, msg)
                }

                override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                    // Without a view, the container is left as it is and no show is reported.
                    view?:return

                    // Clearing first keeps a single banner in the container when showAd runs again
                    // for a new ad.
                    adContainer?.removeAllViews()
                    adContainer?.addView(view)
                    listener?.onAdShow()
                }

            })



        bannerAd.render()

        return true
    }

    /**
     * The gate is skipped entirely when there is no listener; a listener that refuses ends the
     * load with code -1 before any SDK request.
     */
    override fun loadAd() {
        listener?.let {
            if (!it.canShowAd()) {
                it.onAdLoadError(-1, "startLoadAd but is limit")
                return
            }
        }

        // Requests a single ad whose express view is accepted at 1080 by 50.
        val adSlot = AdSlot.Builder()
            .setCodeId(adLoadInfo.adId) //广告位id
            .setAdCount(1)
            .setExpressViewAcceptedSize(1080f, 50f)
            .build()

        val callback = object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String?) {
                listener?.onAdLoadError(code, message)
            }

            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                // A null or empty result ends here silently, so neither onAdLoaded nor onAdLoadError
                // fires.
                ads ?: return

                if (ads.isEmpty()) {
                    return
                }

                // Only the first ad is kept; setBannerAd releases any banner from an earlier load.
                this@BannerAdLoader.setBannerAd(ads[0])

                listener?.onAdLoaded()

                // Auto-show uses the container stored in adLoadInfo, and the result of showAd is
                // ignored.
                if(adLoadInfo.isLoadedShowImmediately) showAd(adLoadInfo.adContainer)

            }
        }
        TTAdSdk.getAdManager().createAdNative(context)
            .loadBannerExpressAd(adSlot, callback)

    }

    companion object BannerLoaderFactory {
        /**
         * Any exception from construction is printed and reported to the listener with code -1,
         * and the caller gets null instead of a loader.
         */
        fun create(context: Context, adLoadInfo: AdLoadInfo,
                        listener: AdEventListener): BannerAdLoader? {
            try {
                return BannerAdLoader(context, adLoadInfo, listener)
            } catch (e: Exception) {
                e.printStackTrace()
                listener.onAdLoadError(-1, "ad loader initialization failure. maybe no sdk or no resource")
            }
            return null
        }
    }
}
