/*
 * Loads a Google native ad, keeps it, and renders it into a template view inside a caller-supplied
 * container. Control runs from loadAd through the AdLoader callbacks to onNativeAdReceived, which
 * may call showAd at once, while SDK failures and clicks are forwarded to the event listener. The
 * nativeAd field is the state these share: showAd does nothing until a successful load has stored
 * it, and destroy releases it. Each callback override logs state and sends an analytics event with
 * the common params.
 */
package ads.google

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.limit.ClickLimiter
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.mibenia.lorveno.R
import com.mibenia.lorveno.base.BaseAd
import com.mibenia.lorveno.listener.AdEventListener
import adinfo.AdLoadInfo

class NativeAdProvider(context: Context, adLoadInfo: AdLoadInfo, listener: AdEventListener)
    : BaseAd(context, adLoadInfo, listener) {

    /**
     * Assigned only in onNativeAdReceived, so it stays null until a load succeeds.
     */
    private var nativeAd: NativeAd? = null

    companion object Factory {
        const val SHOW_STYLE_0 = 0
        fun create(context: Context, adLoadInfo: AdLoadInfo, listener: AdEventListener): NativeAdProvider {
            return NativeAdProvider(context, adLoadInfo, listener)
        }
    }

    private fun renderNativeAd(nativeAd: NativeAd, container: ViewGroup?) {

        val styles = NativeTemplateStyle.Builder().withMainBackgroundColor(ColorDrawable(Color.parseColor("#ffffffff"))).build()

        // Inflating with attachToRoot true adds the layout to container, so each call appends
        // another copy there.
        val templateView = LayoutInflater.from(context).inflate(R.layout.lorveno_google_native_layout_1, container, true).findViewById<TemplateView>(R.id.native_banner_ad_container)

        templateView.setStyles(styles)
        templateView.setNativeAd(nativeAd)
    }

    /**
     * Returns false when limited or when nothing is loaded. Otherwise it reports a show and
     * returns true, even when nativeStyle is not SHOW_STYLE_0 and nothing was rendered.
     */
    override fun showAd(container: ViewGroup?): Boolean {
        if (isLimited()) return false
        val nativeAd = nativeAd ?: return false
        if (adLoadInfo.nativeStyle == SHOW_STYLE_0) {
            renderNativeAd(nativeAd, container)
        }
        listener?.onAdShow()
        return true
    }

    override fun loadAd() {
        // Asks the listener first; a refusal is reported as error code -1 and no request is sent.
        // With no listener, loading goes ahead.
        if (listener != null) {
            if (!listener!!.canShowAd()) {
                listener?.onAdLoadError(-1, "startLoadAd but is limit")
                return
            }
        }

        val adLoader = AdLoader.Builder(context, adLoadInfo.adId ?: "")
                .forNativeAd { onNativeAdReceived(it) }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(errorInfo: LoadAdError) {
                        super.onAdFailedToLoad(errorInfo)
                        listener?.onAdLoadError(errorInfo.code, errorInfo.message)
                    }

                    override fun onAdClicked() {
                        super.onAdClicked()
                        listener?.onAdClick()
                    }
                })
                .build()
        // Request an ad
        adLoader.loadAd(AdRequest.Builder().build())
    }

    // Keeps the loaded ad and shows it right away when the load info asks for it.
    private fun onNativeAdReceived(nativeAd: NativeAd) {
        // Stored before notifying, so a showAd triggered by the listener or by
        // isLoadedShowImmediately finds the ad.
        this.nativeAd = nativeAd
        listener?.onAdLoaded()
        if (adLoadInfo.isLoadedShowImmediately) {
            showAd(adLoadInfo.adContainer)
        }
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        logCallback()
        logAdState(nativeAd, adLoadInfo)
        FirebaseAnalytics.getInstance(context).logEvent("ad_google_native_loaded", Bundle().apply {
            putCommonParams(this)
        })
    }

    override fun onAdClick() {
        super.onAdClick()
        logCallback()
        logAdState(nativeAd, adLoadInfo)
        FirebaseAnalytics.getInstance(context).logEvent("ad_google_native_click", Bundle().apply {
            putCommonParams(this)
        })
        // Recorded after the analytics event, on every click callback.
        ClickLimiter.recordClick()
    }

    override fun onAdShow() {
        super.onAdShow()
        logCallback()
        logAdState(nativeAd, adLoadInfo)
        FirebaseAnalytics.getInstance(context).logEvent("ad_google_native_show", Bundle().apply {
            putCommonParams(this)
        })
    }

    override fun onAdClose() {
        super.onAdClose()
        logCallback()
        logAdState(nativeAd, adLoadInfo)
    }

    override fun onAdPause() {
        super.onAdPause()
        logCallback()
        logAdState(nativeAd, adLoadInfo)
    }

    override fun onAdLoadError(errorCode: Int?, errorMsg: String?) {
        super.onAdLoadError(errorCode, errorMsg)
        logCallback()
        logAdState(nativeAd, adLoadInfo)
        // A null code or message is written as the text "null"; code -1 becomes "-1".
        FirebaseAnalytics.getInstance(context).logEvent("ad_google_native_failed", Bundle().apply {
            putCommonParams(this)
            putString("error_code", "$errorCode")
            putString("error_msg", "$errorMsg")
        })
    }

    override fun destroy() {
        // With nothing loaded, only the listener notification happens.
        nativeAd?.destroy()
        listener?.onAdDestroy()
    }

    override fun canShowAd(): Boolean {
        // The base answer is taken before logging, so logging cannot change it.
        val canShow = super.canShowAd()
        logCallback()
        logAdState(nativeAd, adLoadInfo)
        FirebaseAnalytics.getInstance(context).logEvent("is_ad_can_show", Bundle().apply {
            putCommonParams(this)
        })
        // The check is logged, and the answer is the one the base class returns.
        return canShow
    }
}
