/*
 * Loads a Facebook NativeBannerAd and, for the default style, inflates a layout and binds the ad's
 * texts, icon, options view and click targets into a container passed in by the caller. loadAd
 * creates the SDK ad and a listener that forwards error, load and click callbacks to the
 * AdEventListener, and it can show the ad right after it loads. showAd checks the limit and the
 * SDK ad's state before rendering and notifying the listener; renderAdView is reached only from
 * showAd. The event hooks share one pattern: a base call, then logCallback and logAdState, and in
 * most of them a Firebase Analytics event built with putCommonParams.
 */
package ads.facebook

import adinfo.AdLoadInfo
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.facebook.ads.NativeAdLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.mibenia.lorveno.R
import com.mibenia.lorveno.base.BaseAd
import com.mibenia.lorveno.listener.AdEventListener
import app.limit.ClickLimiter

/**
 * Native Banner广告
 */
class FacebookNativeBannerAd(
    context: Context,
    adLoadInfo: AdLoadInfo,
    listener: AdEventListener
) : BaseAd(context, adLoadInfo, listener) {

    /**
     * Null until loadAd assigns a new NativeBannerAd for adLoadInfo.adId; showAd returns false
     * while it is null.
     */
    private var ad: NativeBannerAd? = null

    /**
     * 渲染成默认样式的广告View
     * @param nativeBannerAd the loaded ad
     * @param adContainer container that receives the ad view
     */
    private fun renderAdView(nativeBannerAd: NativeBannerAd, adContainer: ViewGroup?) {
        // Detaches the ad from any view it was registered to before, so a second showAd can bind
        // it to the newly inflated layout.
        nativeBannerAd.unregisterView()
        val inflater = LayoutInflater.from(context)
        // Create native UI using the ad metadata.
        val adView = inflater.inflate(R.layout.lorveno_facebook_native_banner_layout, null, false)
        // The layout was inflated with a null root, so its root is the returned view; the
        // NativeAdLayout found by id inside it is the one the AdOptionsView below is tied to.
        val nativeAdLayout: NativeAdLayout? =
            adView?.run {
                findViewById(R.id.native_banner_ad_container)
            }
        // With a null container the view is still built and registered but never attached to the
        // screen.
        adContainer?.addView(adView)
        // Add the AdOptionsView
        val adChoicesContainer: RelativeLayout = adView.findViewById(R.id.ad_choices_container)
        val adOptionsView = AdOptionsView(context, nativeBannerAd, nativeAdLayout)
        // Clearing the slot first leaves exactly one options view in it, even if the layout
        // already held children.
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)

        val nativeAdTitle: TextView = adView.findViewById(R.id.native_ad_title)
        val nativeAdSocialContext: TextView = adView.findViewById(R.id.native_ad_social_context)
        val sponsoredLabel: TextView = adView.findViewById(R.id.native_ad_sponsored_label)
        val nativeAdIconView: MediaView = adView.findViewById(R.id.native_icon_view)
        val nativeAdCallToAction: Button = adView.findViewById(R.id.native_ad_call_to_action)

        // Set the Text.
        nativeAdCallToAction.text = nativeBannerAd.adCallToAction
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.visibility =
            if (nativeBannerAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = nativeBannerAd.advertiserName
        nativeAdSocialContext.text = nativeBannerAd.adSocialContext
        sponsoredLabel.text = nativeBannerAd.sponsoredTranslation

        // Register the Title and CTA button to listen for clicks.
        val clickableViews: MutableList<View> = ArrayList()
        // Only the title and the call-to-action button are clickable; the social context and the
        // sponsored label are left out.
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)

        // The icon goes in the MediaView slot of registerViewForInteraction, and the whole
        // inflated adView is registered as the ad view.
        nativeBannerAd.registerViewForInteraction(
            adView,
            nativeAdIconView,
            clickableViews
        )
    }

    override fun onAdClick() {
        super.onAdClick()
        logCallback()
        logAdState(ad, adLoadInfo)
        FirebaseAnalytics.getInstance(context).logEvent("ad_facebook_native_banner_click", Bundle().apply {
            putCommonParams(this)
        })
        // As in the interstitial class, only the click hook also calls ClickLimiter.recordClick.
        ClickLimiter.recordClick()
    }

    override fun onAdLoadError(errorCode: Int?, errorMessage: String?) {
        super.onAdLoadError(errorCode, errorMessage)
        logCallback()
        logAdState(ad, adLoadInfo)
        FirebaseAnalytics.getInstance(context).logEvent("ad_facebook_native_banner_failed", Bundle().apply {
            putCommonParams(this)
            // A null code or message is written as the text "null" by the string template.
            putString("error_code", "${errorCode}")
            putString("error_msg", "${errorMessage}")
        })
    }

    override fun onAdShow() {
        super.onAdShow()
        logCallback()
        logAdState(ad, adLoadInfo)
        FirebaseAnalytics.getInstance(context).logEvent("ad_facebook_native_banner_show", Bundle().apply {
            putCommonParams(this)
        })
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        logCallback()
        logAdState(ad, adLoadInfo)
        FirebaseAnalytics.getInstance(context).logEvent("ad_facebook_native_banner_loaded", Bundle().apply {
            putCommonParams(this)
        })
    }

    override fun onAdClose() {
        super.onAdClose()
        logCallback()
        // Closing sends no Firebase event, unlike load, show, click and error.
        logAdState(ad, adLoadInfo)
    }

    /**
     * destroy the ad and notify the listener.
     */
    override fun destroy() {
        // A null ad skips the SDK destroy, yet the listener still gets onAdDestroy.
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
        // The BaseAd limit is checked before the SDK state, so a limited ad returns false even
        // when it has loaded.
        if (isLimited()) {
            return false
        }
        // No ad, an unfinished load or an SDK-invalidated ad each return false without notifying
        // the listener.
        val nad = ad ?: return false
        if (!nad.isAdLoaded) return false
        if (nad.isAdInvalidated) return false
        // Only style 0 is rendered here; any other nativeStyle skips rendering yet still notifies
        // onAdShow and returns true, so nativeStyle 1 returns true with nothing added to
        // adContainer.
        if (adLoadInfo.nativeStyle == SHOW_STYLE_0) {
            renderAdView(nad, adContainer)
        }
        listener?.onAdShow()
        return true
    }

    override fun loadAd() {
        // A null listener makes this null == false, which is false, so the load goes ahead; only
        // an explicit false stops it.
        if (listener?.canShowAd() == false) {
            listener?.onAdLoadError(-1, "startLoadAd but is limit")
            return
        }
        ad = NativeBannerAd(context, adLoadInfo.adId)
        // Inside these callbacks the parameter ad shadows the field; showAd still reads the field.
        val adListener: NativeAdListener = object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad?) {
            }

            // Impressions are not logged here, unlike the interstitial listener, which calls
            // logCallback.
            override fun onLoggingImpression(ad: Ad?) {
            }

            override fun onError(ad: Ad?, adError: AdError?) {
                listener?.onAdLoadError(adError?.errorCode, adError?.errorMessage)
            }

            override fun onAdLoaded(ad: Ad?) {
                listener?.onAdLoaded()
                // With isLoadedShowImmediately set, the ad renders into adLoadInfo.adContainer
                // right after loading, and showAd's result is dropped.
                if (adLoadInfo.isLoadedShowImmediately) {
                    showAd(adLoadInfo.adContainer)
                }
            }

            override fun onAdClicked(ad: Ad?) {
                listener?.onAdClick()
            }
        }
        // Request an ad
        ad?.loadAd(
            ad?.buildLoadAdConfig()
                ?.withAdListener(adListener)
                ?.build()
        )
    }

    /**
     * Holds the default style value that showAd compares with adLoadInfo.nativeStyle, plus a
     * factory that only calls the constructor.
     */
    companion object {
        /**
         * 默认样式的广告view
         */
        const val SHOW_STYLE_0 = 0

        fun create(
            context: Context,
            adLoadInfo: AdLoadInfo,
            listener: AdEventListener
        ): FacebookNativeBannerAd = FacebookNativeBannerAd(context, adLoadInfo, listener)
    }
}
