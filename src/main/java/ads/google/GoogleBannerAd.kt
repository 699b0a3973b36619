/*
 * Wraps a Google Mobile Ads banner as a BaseAd. loadAd builds a fresh AdView, and an AdListener
 * forwards its load, failure, close and click events to the AdEventListener given at construction.
 * showAd puts the current AdView into a container, either when the caller asks or straight after a
 * load when adLoadInfo.isLoadedShowImmediately is set, so loadAd must run before showAd can
 * succeed; the adView field is the state they share. The BaseAd callback overrides, except
 * onAdCancel, log the state. Those for can-show, click, load, failure and show also send a
 * Firebase Analytics event with the common parameters, and a click is recorded with ClickLimiter.
 */
package ads.google

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.analytics.FirebaseAnalytics
import com.mibenia.lorveno.base.BaseAd
import com.mibenia.lorveno.listener.AdEventListener
import app.limit.ClickLimiter
import adinfo.AdLoadInfo

class GoogleBannerAd(
    context: Context,
    adLoadInfo: AdLoadInfo,
    listener: AdEventListener
) : BaseAd(context, adLoadInfo, listener) {
    private var adView: AdView? = null

    /**
     * Returns false when limited or before any loadAd has made an AdView; otherwise it replaces
     * whatever the container held with the banner. With a null container nothing is attached, yet
     * onAdShow still fires and true is returned.
     */
    override fun showAd(adContainer: ViewGroup?): Boolean {
        if (isLimited()) {
            return false
        }
        val adView = this.adView ?: return false
        adContainer?.removeAllViews()
        adContainer?.addView(adView)
        listener?.onAdShow()
        return true
    }

    override fun loadAd() {
        // The listener is notified, but its answer does not stop the banner from loading
        listener?.canShowAd()

        // Every call creates a new AdView and replaces the previous one, which is destroyed, so
        // showAd always places the latest.
        adView?.destroy()
        adView = AdView(context)
        // A null adId becomes an empty unit id. The unit id and size are both set before loadAd,
        // which an AdView needs.
        adView?.adUnitId = adLoadInfo.adId ?: ""
        adView?.setAdSize(AdSize.BANNER)
        // Attached before loadAd so that no callback from this request is missed.
        adView?.adListener = object : AdListener() {
            override fun onAdFailedToLoad(adError : LoadAdError) {
                super.onAdFailedToLoad(adError)
                listener?.onAdLoadError(adError.code, adError.message)
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                listener?.onAdLoaded()
                // With auto-show set, showAd runs here with the container from adLoadInfo, so the
                // banner appears without a separate call.
                if (adLoadInfo.isLoadedShowImmediately) {
                    showAd(adLoadInfo.adContainer)
                }
            }

            override fun onAdClosed() {
                super.onAdClosed()
                listener?.onAdClose()
            }

            override fun onAdClicked() {
                super.onAdClicked()
                listener?.onAdClick()
            }
        }
        adView?.loadAd( AdRequest.Builder().build())

    }

    override fun onAdClick() {
        super.onAdClick()
        logCallback()
        logAdState(adView, adLoadInfo)
        val analytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        putCommonParams(params)
        analytics.logEvent("ad_google_banner_click", params)
        ClickLimiter.recordClick()
    }

    override fun onAdCancel() {
        super.onAdCancel()
    }

    companion object {
       fun create(
            context: Context,
            adLoadInfo: AdLoadInfo,
            listener: AdEventListener
        ) =  GoogleBannerAd(context, adLoadInfo, listener)
    }

    /**
     * Answers the base class's result after logging the current state.
     */
    override fun canShowAd(): Boolean {
        // The base result is taken before the logging, and every call sends is_ad_can_show whether
        // the answer is true or false.
        val canShow = super.canShowAd()
        logCallback()
        logAdState(adView, adLoadInfo)
        val analytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        putCommonParams(params)
        analytics.logEvent("is_ad_can_show", params)
        return canShow
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        logCallback()
        logAdState(adView, adLoadInfo)
        val analytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        putCommonParams(params)
        analytics.logEvent("ad_google_banner_loaded", params)
    }

    override fun onAdLoadError(errorCode: Int?, errorMessage: String?) {
        super.onAdLoadError(errorCode, errorMessage)
        logCallback()
        logAdState(adView, adLoadInfo)
        val analytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        putCommonParams(params)
        // A null code or message is written as the text "null", since both values go through
        // string templates.
        params.putString("error_code", "$errorCode")
        params.putString("error_msg", "$errorMessage")
        analytics.logEvent("ad_google_banner_failed", params)
    }

    override fun onAdShow() {
        super.onAdShow()
        logCallback()
        logAdState(adView, adLoadInfo)
        val analytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        putCommonParams(params)
        analytics.logEvent("ad_google_banner_show", params)
    }

    override fun onAdHidden() {
        super.onAdHidden()
        logCallback()
        logAdState(adView, adLoadInfo)
    }

    override fun onAdClose() {
        super.onAdClose()
        logCallback()
        logAdState(adView, adLoadInfo)
    }
}
