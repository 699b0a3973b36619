/*
 * Loads and shows a Google rewarded ad, keeping the last loaded one, and logs each ad event to
 * Firebase Analytics. loadAd first asks the listener whether an ad may be shown and only then
 * sends the request. A loaded ad is stored in the ad field and given a RewardedFullScreenCallback,
 * which routes display, dismissal, show failure and click events back to the listener. showAd can
 * run straight after loading when the load info asks for it. Every event handler passes the stored
 * ad and the load info to logAdState.
 */
package ads.google

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.mibenia.lorveno.background.ActivityTracker
import com.mibenia.lorveno.base.BaseAd
import com.mibenia.lorveno.listener.AdEventListener
import app.limit.ClickLimiter
import adinfo.AdLoadInfo

class RewardedAdProvider(context: Context, adLoadInfo: AdLoadInfo, listener: AdEventListener) :
    BaseAd(context, adLoadInfo, listener) {
    /**
     * Assigned only when a load succeeds; until then showAd returns false.
     */
    private var ad: RewardedAd? = null

    companion object RewardedAdFactory {

        fun create(context: Context, adLoadInfo: AdLoadInfo, listener: AdEventListener): RewardedAdProvider {
            return RewardedAdProvider(context, adLoadInfo, listener)
        }
    }

    override fun loadAd() {
        // If the listener refuses, the load is reported as error code -1 and no request is sent;
        // with no listener the request goes ahead unchecked.
        if (listener != null) {
            listener?.let {
                if (!it.canShowAd()) {
                    listener?.let { listener ->
                        listener.onAdLoadError(-1, "startLoadAd but is limit")
                    }
                    return
                }
            }
        }
        // A null adId is passed as an empty string.
        RewardedAd.load(context, adLoadInfo.adId ?: "", AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                super.onAdLoaded(ad)
                this@RewardedAdProvider.ad = ad
                // The full-screen callback is attached before the listener hears of the load, so a
                // show started from the load step already reports its display, dismissal and click
                // events.
                ad.setFullScreenContentCallback(RewardedFullScreenCallback(this@RewardedAdProvider))
                listener?.let {
                    it.onAdLoaded()
                }
                // Showing here still goes through showAd's limit and activity checks, so it may
                // show nothing without any error being reported.
                if (adLoadInfo.isLoadedShowImmediately) showAd(adLoadInfo.adContainer)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                listener?.let {
                    it.onAdLoadError(loadAdError.code, loadAdError.message)
                }
            }
        })
    }

    override fun showAd(adContainer: ViewGroup?): Boolean {
        // isLimited() comes from BaseAd and is checked before the ad field is looked at.
        if (isLimited()) return false
        if (ad != null) {
            // Needs a tracked current activity; without one nothing is shown and false is
            // returned. The result only means show was requested, and the actual display is
            // reported through RewardedFullScreenCallback.
            ad?.show(ActivityTracker.currentActivity() ?: return false, ::onRewardEarned)
            return true
        }
        return false
    }

    private fun onRewardEarned(item: RewardItem) {
        // The earned reward is not handled here.
    }

    override fun destroy() {
        // Forwards destruction to the listener's onAdDestroy.
        listener?.onAdDestroy()
    }

    /**
     * Every handler keeps the same order: base handling, then logCallback(), then logAdState()
     * and the analytics event.
     */
    override fun onAdLoadError(errorCode: Int?, errorMessage: String?) {
        super.onAdLoadError(errorCode, errorMessage)
        logCallback()
        logAdState(ad, adLoadInfo)
        // Error values are written through string templates, so a null errorCode is sent as
        // error_code = "null".
        FirebaseAnalytics.getInstance(context).logEvent("ad_google_rewarded_faild", Bundle().apply { putCommonParams(this) ;putString("error_code", "$errorCode");putString("error_msg", "$errorMessage")})
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        logCallback()
        logAdState(ad, adLoadInfo)
        FirebaseAnalytics.getInstance(context).logEvent("ad_google_rewarded_loaded", Bundle().apply { putCommonParams(this)})
    }

    /**
     * Close and destroy are logged locally but send no analytics event.
     */
    override fun onAdClose() {
        super.onAdClose()
        logCallback()
        logAdState(ad, adLoadInfo)
    }

    override fun onAdShow() {
        super.onAdShow()
        logCallback()
        logAdState(ad, adLoadInfo)
        FirebaseAnalytics.getInstance(context).logEvent("ad_google_rewarded_show", Bundle().apply { putCommonParams(this) })
    }

    override fun onAdClick() {
        super.onAdClick()
        logCallback()
        logAdState(ad, adLoadInfo)
        FirebaseAnalytics.getInstance(context).logEvent("ad_google_rewarded_click", Bundle().apply { putCommonParams(this) })

        // The click is registered with ClickLimiter after the analytics event has been logged.
        ClickLimiter.recordClick()
    }

    override fun onAdDestroy() {
        super.onAdDestroy()
        logCallback()
        logAdState(ad, adLoadInfo)
    }

    /**
     * Returns the base result, after it updates state, reports it and logs is_ad_can_show.
     */
    override fun canShowAd(): Boolean {
        val canShow = super.canShowAd()
        logCallback()
        logAdState(ad, adLoadInfo)
        // The same event name is logged by the ironSource banner provider, so this event does not
        // tell the two ad types apart.
        FirebaseAnalytics.getInstance(context).logEvent("is_ad_can_show", Bundle().apply { putCommonParams(this) })

        return canShow
    }
}
