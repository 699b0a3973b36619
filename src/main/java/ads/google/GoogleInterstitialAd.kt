/*
 * Wraps a Google Mobile Ads interstitial as a BaseAd. loadAd first asks the listener whether an ad
 * may show, then requests an InterstitialAd and keeps it in interstitialAd. On load it attaches a
 * full-screen callback that forwards show, click, dismiss and show-failure to the AdEventListener,
 * then reports the load and may show at once. showAd presents the kept ad on the activity that
 * ActivityTracker reports and then drops it, so each load allows one show. The BaseAd callback
 * overrides, except onAdCancel, log state; those for can-show, click, load, failure and show also
 * send Firebase Analytics events, and clicks go to ClickLimiter.
 */
package ads.google

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.mibenia.lorveno.background.ActivityTracker
import com.mibenia.lorveno.base.BaseAd
import com.mibenia.lorveno.listener.AdEventListener
import app.limit.ClickLimiter
import adinfo.AdLoadInfo

class GoogleInterstitialAd(
    context: Context,
    adLoadInfo: AdLoadInfo,
    listener: AdEventListener
) : BaseAd(context, adLoadInfo, listener) {

    private var interstitialAd: InterstitialAd? = null

    /**
     * Returns true when the loaded ad was handed to the current activity. False when limited,
     * before a load, once the single-use ad was shown, or with no current activity tracked.
     */
    override fun showAd(adContainer: ViewGroup?): Boolean {
        if (isLimited()) {
            return false
        }
        interstitialAd?.let {
            // With no tracked activity the ad is kept, so a later showAd can still present it.
            val currentActivity = ActivityTracker.currentActivity() ?: return false
            it.show(currentActivity)
            // Dropped right after show, because an InterstitialAd is shown once; the next showAd
            // returns false until a new load lands.
            interstitialAd = null
            return true
        }
        return false
    }

    override fun loadAd() {
        // A refusal from the listener is reported as a load error
        if (listener?.canShowAd() == false) {
            // The refusal carries code -1 and returns before any request is made.
            listener?.onAdLoadError(-1, "startLoadAd but is limit")
            return
        }
        // A null adId is sent as an empty unit id. interstitialAd is replaced only on a successful
        // load, so an earlier ad stays until then.
        InterstitialAd.load(
            context,
            adLoadInfo.adId ?: "",
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    super.onAdLoaded(ad)
                    // Stored before the callback is set and before the auto-show below, so that
                    // showAd finds it.
                    interstitialAd = ad
                    // Set before any show, so that show, click, dismiss and show-failure events
                    // reach the listener.
                    ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                        // Closing the full-screen ad is reported to the listener as onAdClose.
                        override fun onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent()
                            listener?.onAdClose()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            super.onAdFailedToShowFullScreenContent(adError)
                            // A failure to show goes through onAdLoadError, so it is logged under
                            // the same failed event as a load failure.
                            listener?.onAdLoadError(adError.code, adError.message)
                        }

                        override fun onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent()
                            listener?.onAdShow()
                        }

                        override fun onAdClicked() {
                            super.onAdClicked()
                            listener?.onAdClick()
                        }
                    }
                    listener?.onAdLoaded()
                    if (adLoadInfo.isLoadedShowImmediately) {
                        // showAd ignores the container and presents on the current activity, so
                        // auto-show works only while ActivityTracker has one.
                        showAd(adLoadInfo.adContainer)
                    }
                }

                // A failed load leaves interstitialAd as it was and reports through onAdLoadError,
                // the same path as a refused load or a failed show.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    listener?.onAdLoadError(adError.code, adError.message)
                }
            })
    }

    /**
     * Named companion, so create can be called as GoogleInterstitialAd.create or as
     * GoogleInterstitialAd.Factory.create.
     */
    companion object Factory {
        fun create(
            context: Context,
            adLoadInfo: AdLoadInfo,
            listener: AdEventListener
        ): GoogleInterstitialAd = GoogleInterstitialAd(
            context,
            adLoadInfo,
            listener
        )
    }

    override fun onAdClick() {
        super.onAdClick()
        logCallback()
        // Logs interstitialAd as it is now, which is null after showAd because the ad is dropped
        // once shown.
        logAdState(interstitialAd, adLoadInfo)
        val analytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        putCommonParams(params)
        analytics.logEvent("ad_google_interstitial_click", params)
        ClickLimiter.recordClick()
    }

    /**
     * Answers the base class's result; the call also logs the current state.
     */
    override fun canShowAd(): Boolean {
        // Every call sends is_ad_can_show, whatever the base class answers.
        val canShow = super.canShowAd()
        logCallback()
        logAdState(interstitialAd, adLoadInfo)
        val analytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        putCommonParams(params)
        analytics.logEvent("is_ad_can_show", params)
        return canShow
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        logCallback()
        logAdState(interstitialAd, adLoadInfo)
        val analytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        putCommonParams(params)
        analytics.logEvent("ad_google_interstitial_loaded", params)
    }

    override fun onAdLoadError(errorCode: Int?, errorMessage: String?) {
        super.onAdLoadError(errorCode, errorMessage)
        logCallback()
        logAdState(interstitialAd, adLoadInfo)
        val analytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        putCommonParams(params)
        // String templates turn a null code or message into the text "null", so both parameters
        // are always present.
        params.putString("error_code", "$errorCode")
        params.putString("error_msg", "$errorMessage")
        analytics.logEvent("ad_google_interstitial_failed", params)
    }

    override fun onAdShow() {
        super.onAdShow()
        logCallback()
        logAdState(interstitialAd, adLoadInfo)
        val analytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        putCommonParams(params)
        analytics.logEvent("ad_google_interstitial_show", params)
    }

    override fun onAdHidden() {
        super.onAdHidden()
        logCallback()
        logAdState(interstitialAd, adLoadInfo)
    }

    override fun onAdClose() {
        super.onAdClose()
        logCallback()
        logAdState(interstitialAd, adLoadInfo)
    }

    override fun onAdCancel() {
         super.onAdCancel()
    }
}
