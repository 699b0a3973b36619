/*
 * Wraps the Audience Network InterstitialAd in the BaseAd contract. loadAd builds the SDK ad and
 * installs a listener that forwards SDK error, load, click and dismiss callbacks to the
 * AdEventListener. showAd then displays the ad once it has loaded. Each overridden event hook
 * calls the base implementation, then logCallback and logAdState, and most of them also send a
 * Firebase Analytics event filled by putCommonParams. The ad field is set only by loadAd, so
 * showAd returns false until a load has run and the SDK reports the ad loaded and not invalidated.
 */
package ads.facebook

import adinfo.AdLoadInfo
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.mibenia.lorveno.base.BaseAd
import com.mibenia.lorveno.listener.AdEventListener
import app.limit.ClickLimiter

class FacebookInterstitialAd(
    context: Context,
    adLoadInfo: AdLoadInfo,
    listener: AdEventListener
) : BaseAd(context, adLoadInfo, listener) {

    /**
     * Null until loadAd runs; each loadAd call replaces it with a new InterstitialAd for
     * adLoadInfo.adId.
     */
    private var ad: InterstitialAd? = null

    override fun onAdClick() {
        super.onAdClick()
        logCallback()
        logAdState(ad, adLoadInfo)
        FirebaseAnalytics.getInstance(context).logEvent("ad_facebook_interstitial_click", Bundle().apply {
            putCommonParams(this)
        })
        // The click hook is the only one that also passes the event to ClickLimiter.recordClick,
        // after the analytics event is sent.
        ClickLimiter.recordClick()
    }

    override fun onAdLoadError(errorCode: Int?, errorMessage: String?) {
        super.onAdLoadError(errorCode, errorMessage)
        logCallback()
        logAdState(ad, adLoadInfo)
        FirebaseAnalytics.getInstance(context).logEvent("ad_facebook_interstitial_failed", Bundle().apply {
            putCommonParams(this)
            // String templates turn a null code or message into the text "null", so an SDK error
            // with no AdError logs error_code "null" and error_msg "null".
            putString("error_code", "${errorCode}")
            putString("error_msg", "${errorMessage}")
        })
    }

    override fun onAdShow() {
        super.onAdShow()
        logCallback()
        logAdState(ad, adLoadInfo)
        FirebaseAnalytics.getInstance(context).logEvent("ad_facebook_interstitial_show", Bundle().apply {
            putCommonParams(this)
        })
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        logCallback()
        logAdState(ad, adLoadInfo)
        FirebaseAnalytics.getInstance(context).logEvent("ad_facebook_interstitial_loaded", Bundle().apply {
            putCommonParams(this)
        })
    }

    override fun onAdClose() {
        super.onAdClose()
        logCallback()
        // Unlike the other hooks, closing sends no Firebase event; it only logs the callback and
        // the ad state.
        logAdState(ad, adLoadInfo)
    }

    /**
     * destroy the ad and notify the listener.
     */
    override fun destroy() {
        // When loadAd never ran, ad is null and the SDK destroy is skipped, but the listener is
        // still told.
        ad?.destroy()
        listener?.onAdDestroy()
    }

    override fun onAdDestroy() {
        super.onAdDestroy()
        logCallback()
        logAdState(ad, adLoadInfo)
    }

    /**
     * log the check; the answer is the base class's, false once the target refuses.
     */
    override fun canShowAd(): Boolean {
        val canShow = super.canShowAd()
        logCallback()
        logAdState(ad, adLoadInfo)
        FirebaseAnalytics.getInstance(context).logEvent("is_ad_can_show", Bundle().apply {
            putCommonParams(this)
        })
        return canShow
    }

    /**
     * show the loaded ad, returns false if it can't be shown.
     */
    override fun showAd(adContainer: ViewGroup?): Boolean {
        // isLimited comes from BaseAd; a limited ad returns false before the SDK ad is even looked
        // at.
        if (isLimited()) {
            return false
        }
        // Checks run in order: no ad yet, not finished loading, then invalidated by the SDK; any
        // of them returns false without notifying the listener.
        val fad = ad ?: return false
        if (!fad.isAdLoaded) return false
        if (fad.isAdInvalidated) return false
        fad.show()
        // The listener hears about the show here, right after show(), since
        // onInterstitialDisplayed below is left empty.
        listener?.onAdShow()
        return true
    }

    override fun loadAd() {
        // Only an explicit false stops the load: with a null listener the comparison is null ==
        // false, which is false, so loading proceeds.
        if (listener?.canShowAd() == false) {
            listener?.onAdLoadError(-1, "startLoadAd but is limit")
            return
        }
        ad = InterstitialAd(context, adLoadInfo.adId)
        // Inside these callbacks the parameter named ad shadows the field; showAd still reads the
        // field.
        val adListener = object : InterstitialAdListener {
            override fun onLoggingImpression(ad: Ad?) {
                logCallback()
            }
            override fun onInterstitialDisplayed(ad: Ad?) {
            }
            override fun onInterstitialDismissed(ad: Ad?) {
                listener?.onAdClose()
            }

            override fun onError(ad: Ad?, adError: AdError?) {
                listener?.onAdLoadError(adError?.errorCode, adError?.errorMessage)
            }
            override fun onAdLoaded(ad: Ad?) {
                listener?.onAdLoaded()
                // With isLoadedShowImmediately set, the ad is shown into adLoadInfo.adContainer as
                // soon as it loads, and the Boolean result is dropped.
                if (adLoadInfo.isLoadedShowImmediately) {
                    showAd(adLoadInfo.adContainer)
                }
            }

            override fun onAdClicked(ad: Ad?) {
                listener?.onAdClick()
            }
        }
        // ad is a mutable property, so Kotlin cannot smart-cast it after the assignment above and
        // the calls stay null-checked.
        ad?.loadAd(
            ad?.buildLoadAdConfig()
                ?.withAdListener(adListener)
                ?.build()
        )
    }

    companion object {
        fun create(
            context: Context,
            adLoadInfo: AdLoadInfo,
            listener: AdEventListener
        ): FacebookInterstitialAd = FacebookInterstitialAd(context, adLoadInfo, listener)
    }
}
