/*
 * Wraps an IronSource interstitial in the BaseAd lifecycle and reports each stage to Firebase
 * Analytics. loadAd registers an SDK listener that forwards every IronSource callback to the
 * AdEventListener, then starts the load. showAd displays the ad only when the SDK reports it
 * ready, so loadAd has to run first. The lifecycle overrides call super, log the state and send an
 * analytics event, and onAdClick also counts the click in ClickLimiter.
 */
package ads.ironsource

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import app.limit.ClickLimiter
import com.google.firebase.analytics.FirebaseAnalytics
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.InterstitialListener
import com.mibenia.lorveno.base.BaseAd
import com.mibenia.lorveno.listener.AdEventListener
import adinfo.AdLoadInfo

/**
 * IronSource 插屏广告
 */
class IronSourceInterstitialAd constructor(
    context: Context,
    adLoadInfo: AdLoadInfo,
    listener: AdEventListener
) : BaseAd(context, adLoadInfo, listener) {

    override fun onAdLoadError(errorCode: Int?, errorMessage: String?) {
        super.onAdLoadError(errorCode, errorMessage)
        logCallback()
        logAdState(null, adLoadInfo)
        // The code and message go in through string templates, so a null error stores the literal
        // text "null" rather than leaving the key out.
        FirebaseAnalytics.getInstance(context).logEvent("ad_iron_source_interstitial_failed",
            Bundle().apply {
                putCommonParams(this)
                putString("error_code","$errorCode")
                putString("error_msg","$errorMessage")
            }
        )
    }

    override fun onAdClick() {
        super.onAdClick()
        logCallback()
        logAdState(null, adLoadInfo)
        FirebaseAnalytics.getInstance(context).logEvent("ad_iron_source_interstitial_click",
            Bundle().apply {
                putCommonParams(this)
            }
        )
        // recordClick persists the day's click count and updates the daily click limit, but
        // returns at once if ClickLimiter.init has not yet given it a context.
        ClickLimiter.recordClick()
    }

    override fun onAdPrepared() {
        super.onAdPrepared()
        logCallback()
        logAdState(null, adLoadInfo)
    }

    /**
     * After logging, this answers the value from super.canShowAd().
     */
    override fun canShowAd(): Boolean {
        // The result is taken before logging, so the logging calls cannot change the value that is
        // returned.
        val canShow = super.canShowAd()
        logCallback()
        logAdState(null, adLoadInfo)
        FirebaseAnalytics.getInstance(context).logEvent("is_ad_can_show",
            Bundle().apply {
                putCommonParams(this)
            }
        )
        return canShow
    }

    override fun notifyReady() {
        // Only forwards readiness to the listener, without calling super.
        listener?.onAdReady()
    }

    override fun onAdClose() {
        super.onAdClose()
        logCallback()
        logAdState(null, adLoadInfo)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        logCallback()
        logAdState(null, adLoadInfo)
        FirebaseAnalytics.getInstance(context).logEvent("ad_iron_source_interstitial_loaded",
            Bundle().apply {
                putCommonParams(this)
            }
        )
    }

    override fun onAdShow() {
        super.onAdShow()
        logCallback()
        logAdState(null, adLoadInfo)
        FirebaseAnalytics.getInstance(context).logEvent("ad_iron_source_interstitial_show",
            Bundle().apply {
                putCommonParams(this)
            }
        )
    }

    override fun showAd(adContainer: ViewGroup?): Boolean {
        // The limit check comes first, so a limited ad returns false even when one is ready.
        if (isLimited()) return false
        if (IronSource.isInterstitialReady()) {
            // adLoadInfo.adId is passed as the IronSource placement name.
            IronSource.showInterstitial(adLoadInfo.adId)
            return true
        }
        return false
    }

    override fun loadAd() {
        // Only an explicit false stops the load with code -1; a null listener or true lets it
        // proceed.
        if (listener?.canShowAd() == false) {
            listener?.onAdLoadError(-1, "startLoadAd but is limit")
            return
        }
        // IronSource keeps a single static interstitial listener, so each load replaces the one
        // set before.
        IronSource.setInterstitialListener(object : InterstitialListener {
            // A successful show is reported through onInterstitialAdOpened instead.
            override fun onInterstitialAdShowSucceeded() {
            }

            override fun onInterstitialAdLoadFailed(error: IronSourceError?) {
                listener?.onAdLoadError(error?.errorCode, error?.errorMessage)
            }

            override fun onInterstitialAdReady() {
                listener?.onAdLoaded()
                if (adLoadInfo.isLoadedShowImmediately) {
                    // The result of showAd is ignored, so a limited or unready ad is silently not
                    // shown.
                    showAd(adLoadInfo.adContainer)
                }
            }

            override fun onInterstitialAdShowFailed(error: IronSourceError?) {
                // Show failures are reported through the same load-error path as load failures.
                listener?.onAdLoadError(error?.errorCode, error?.errorMessage)
            }

            override fun onInterstitialAdClosed() {
                listener?.onAdClose()
            }

            override fun onInterstitialAdClicked() {
                listener?.onAdClick()
            }

            override fun onInterstitialAdOpened() {
                listener?.onAdShow()
            }
        })

        // The load starts only after the listener is set, so its ready or failed callback is not
        // missed.
        IronSource.loadInterstitial()
    }

    companion object Factory {
        fun create(context: Context, adLoadInfo: AdLoadInfo, listener: AdEventListener): IronSourceInterstitialAd {
            return IronSourceInterstitialAd(context, adLoadInfo, listener)
        }
    }
}
