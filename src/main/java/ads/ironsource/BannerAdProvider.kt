/*
 * Loads an ironSource banner into the container from the load info and logs each ad event to
 * Firebase Analytics. loadAd checks with the listener, creates the banner for the tracked current
 * activity, places it in the container and starts the load. The anonymous BannerListener then
 * passes load, failure, dismissal and click events on to the listener. A banner is on screen as
 * soon as it loads, so showAd does no work and the load callback also reports a show. destroy
 * clears the container, releases the banner and then tells the listener.
 */
package ads.ironsource

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener
import com.mibenia.lorveno.background.ActivityTracker
import com.mibenia.lorveno.base.BaseAd
import com.mibenia.lorveno.listener.AdEventListener
import app.limit.ClickLimiter
import adinfo.AdLoadInfo

class BannerAdProvider(context: Context, adLoadInfo: AdLoadInfo, listener: AdEventListener) :
    BaseAd(context, adLoadInfo, listener) {
    /**
     * Created by loadAd once the listener allows loading, and passed to IronSource.destroyBanner
     * by destroy.
     */
    private var banner: IronSourceBannerLayout? = null

    companion object BannerAdFactory {

        fun create(context: Context, adLoadInfo: AdLoadInfo, listener: AdEventListener): BannerAdProvider {
            return BannerAdProvider(context, adLoadInfo, listener)
        }
    }


    override fun loadAd() {
        // If the listener refuses, the load is reported as error code -1 and no banner is created;
        // with no listener loading goes ahead unchecked.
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
        val size = ISBannerSize.BANNER
        // The current activity is taken from ActivityTracker and passed to createBanner as it is.
        banner = IronSource.createBanner(ActivityTracker.currentActivity(), size)
        banner?.let { banner ->
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            // Index 0 places the banner before any views already in the container, and
            // MATCH_PARENT makes it fill the container; with no container the banner is still
            // loaded but never attached.
            adLoadInfo.adContainer?.addView(banner, 0, params)
            // Kept hidden until the banner has loaded
            adLoadInfo.adContainer?.visibility = View.GONE

            banner.setBannerListener(object : BannerListener {
                override fun onBannerAdLoaded() {
                    // The container becomes visible and both onAdLoaded and onAdShow fire, because
                    // a loaded banner is already on screen.
                    adLoadInfo.adContainer?.visibility = View.VISIBLE
                    listener?.let { listener ->
                        listener.onAdLoaded()
                    }
                    listener?.let { listener ->
                        listener.onAdShow()
                    }
                }

                // Presentation and leaving the app are ignored; only dismissal is passed on, as
                // onAdClose.
                override fun onBannerAdScreenPresented() {}

                override fun onBannerAdLoadFailed(bannerError: IronSourceError) {
                    listener?.let { listener ->
                        listener.onAdLoadError(bannerError.errorCode, bannerError.errorMessage)
                    }
                }

                override fun onBannerAdScreenDismissed() {
                    listener?.let { listener ->
                        listener.onAdClose()
                    }
                }

                override fun onBannerAdLeftApplication() {}
                override fun onBannerAdClicked() {
                    listener?.let { listener ->
                        listener.onAdClick()
                    }
                }


            })
            // adId is passed as it is, whereas the rewarded provider replaces a null id with an
            // empty string.
            IronSource.loadBanner(banner, adLoadInfo.adId)
        }
    }


    override fun showAd(adContainer: ViewGroup?): Boolean {
        // Always true, since the banner is displayed when it loads.
        return true
    }

    override fun destroy() {
        // Removes every child of the container, not only the banner. This runs before
        // IronSource.destroyBanner(banner) is called.
        adLoadInfo.adContainer?.removeAllViews()
        IronSource.destroyBanner(banner)
        // The listener is told last, after the views and the banner have been released.
        listener?.let { it.onAdDestroy() }
    }

    override fun onAdLoadError(errorCode: Int?, errorMessage: String?) {
        super.onAdLoadError(errorCode, errorMessage)
        logCallback()
        // No ad object is kept for banners, so each handler passes null to logAdState.
        logAdState(null, adLoadInfo)
        // A null errorCode or errorMessage is sent as the text "null" because of the string
        // templates.
        FirebaseAnalytics.getInstance(context).logEvent("ad_iron_source_banner_failed", Bundle().apply { putCommonParams(this) ;putString("error_code", "$errorCode");putString("error_msg", "$errorMessage")})
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        logCallback()
        logAdState(null, adLoadInfo)
        FirebaseAnalytics.getInstance(context).logEvent("ad_iron_source_banner_loaded", Bundle().apply { putCommonParams(this)})
    }

    override fun onAdClose() {
        super.onAdClose()
        logCallback()
        logAdState(null, adLoadInfo)
    }

    override fun onAdShow() {
        super.onAdShow()
        logCallback()
        logAdState(null, adLoadInfo)
        FirebaseAnalytics.getInstance(context).logEvent("ad_iron_source_banner_show", Bundle().apply { putCommonParams(this) })
    }

    override fun onAdClick() {
        super.onAdClick()
        logCallback()
        logAdState(null, adLoadInfo)
        FirebaseAnalytics.getInstance(context).logEvent("ad_iron_source_banner_click", Bundle().apply { putCommonParams(this) })

        // The click is registered with ClickLimiter after the analytics event has been logged.
        ClickLimiter.recordClick()
    }

    override fun onAdDestroy() {
        super.onAdDestroy()
        logCallback()
        logAdState(null, adLoadInfo)
    }

    override fun canShowAd(): Boolean {
        val canShow = super.canShowAd()
        logCallback()
        logAdState(null, adLoadInfo)
        // The same event name is logged by the rewarded provider.
        FirebaseAnalytics.getInstance(context).logEvent("is_ad_can_show", Bundle().apply { putCommonParams(this) })

        return canShow
    }
}
