/*
 * Wraps a Facebook Audience Network 50dp banner in the BaseAd lifecycle. loadAd creates the AdView
 * and attaches an SDK listener that forwards clicks, loads and errors to the AdEventListener, and
 * can show the banner once it loads. The callback overrides call the base class first, log the
 * callback and ad state, and most of them also send a Firebase Analytics event with the common
 * parameters. showAd moves the loaded view into a container, so it can only succeed after loadAd
 * has created bannerView.
 */
package ads.facebook

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import app.limit.ClickLimiter
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.mibenia.lorveno.base.BaseAd
import adinfo.AdLoadInfo
import com.mibenia.lorveno.listener.AdEventListener

/**
 * Facebook banner ad.
 */
class FacebookBannerAd(context: Context, adLoadInfo: AdLoadInfo, listener: AdEventListener) : BaseAd(context, adLoadInfo, listener) {
    /**
     * Null until loadAd runs, which makes showAd return false; each load replaces it with a new
     * view.
     */
    private var bannerView: AdView? = null
    override fun onAdLoadError(errorCode: Int?, errorMsg: String?) {
        super.onAdLoadError(errorCode, errorMsg)
        logCallback()
        logAdState(bannerView, adLoadInfo)
        var firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        var bundle = Bundle()
        putCommonParams(bundle)
        // Both values are nullable, so a missing code or message is logged as the text "null"
        // rather than causing a failure.
        bundle.putString("error_code", errorCode.toString())
        bundle.putString("error_msg", errorMsg.toString())
        firebaseAnalytics.logEvent("ad_facebook_banner_failed", bundle)
    }

    override fun onAdClick() {
        super.onAdClick()
        logCallback()
        logAdState(bannerView, adLoadInfo)
        var firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        var bundle = Bundle()
        putCommonParams(bundle)
        firebaseAnalytics.logEvent("ad_facebook_banner_click", bundle)
        // The click is recorded only after the analytics event has been sent.
        ClickLimiter.recordClick()

    }

    override fun onAdImpression() {
        super.onAdImpression()
        logCallback()
        logAdState(bannerView, adLoadInfo)
    }

    /**
     * This returns the base class's answer, and every call logs is_ad_can_show.
     */
    override fun canShowAd(): Boolean {
        val canShow = super.canShowAd()
        logCallback()
        logAdState(bannerView, adLoadInfo)
        var firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        var bundle = Bundle()
        putCommonParams(bundle)
        firebaseAnalytics.logEvent("is_ad_can_show", bundle)
        return canShow
    }

    override fun destroy() {
        bannerView?.destroy()
        listener?.onAdDestroy()
    }

    override fun onAdClose() {
        super.onAdClose()
        logCallback()
        logAdState(bannerView, adLoadInfo)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        logCallback()
        logAdState(bannerView, adLoadInfo)
        var firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        var bundle = Bundle()
        putCommonParams(bundle)
        firebaseAnalytics.logEvent("ad_facebook_banner_loaded", bundle)
    }

    override fun onAdShow() {
        super.onAdShow()
        logCallback()
        logAdState(bannerView, adLoadInfo)
        var firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        var bundle = Bundle()
        putCommonParams(bundle)
        firebaseAnalytics.logEvent("ad_facebook_banner_show", bundle)

    }

    /**
     * Returns true only when the view is placed, for example not limited, bannerView set and not
     * invalidated; otherwise false with no change to the container.
     */
    override fun showAd(group: ViewGroup?): Boolean {
        if (isLimited()) {
            return false
        }
        if (bannerView == null) {
            return false
        }
        // The elvis treats an unknown invalidation state as still valid, though bannerView is
        // already known to be non-null here.
        if (bannerView?.isAdInvalidated?:false) {
            return false
        }
        group?.removeAllViews()
        group?.addView(bannerView)
        // This notifies the listener directly, not this class's onAdShow override.
        listener?.onAdShow()

        return true
    }


    override fun loadAd() {

        // Only an explicit false from canShowAd blocks loading, while a null listener or a null
        // result lets the load go ahead.
        if (listener?.canShowAd() == false) {
            listener?.onAdLoadError(-1, "startLoadAd but is limit")
            return
        }
        // Each load builds a fresh view, and the previous one is not destroyed here.
        bannerView = AdView(context, adLoadInfo.adId, AdSize.BANNER_HEIGHT_50)

        var adListener = object :  AdListener {
            override fun onAdClicked(ad: Ad?) {
                listener?.onAdClick()
            }

            override fun onAdLoaded(ad: Ad?) {
                listener?.onAdLoaded()
                // With auto-show, the banner goes into adContainer as soon as it loads, but showAd
                // still runs its checks.
                if (adLoadInfo.isLoadedShowImmediately) {
                    showAd(adLoadInfo.adContainer)
                }
            }

            // SDK impression callbacks are ignored, so onAdImpression is not triggered from this
            // listener.
            override fun onLoggingImpression(ad: Ad?) {
            }

            override fun onError(ad: Ad?, error: AdError?) {
                listener?.onAdLoadError(error?.errorCode,error?.errorMessage)
            }

        }

        bannerView?.loadAd(bannerView!!.buildLoadAdConfig().withAdListener(adListener).build())
    }


    /**
     * The factory only forwards its arguments to the constructor.
     */
    companion object Factory {
        fun create(context: Context, adLoadInfo: AdLoadInfo, listener: AdEventListener): FacebookBannerAd {
            return FacebookBannerAd(context, adLoadInfo, listener)
        }
    }
}
