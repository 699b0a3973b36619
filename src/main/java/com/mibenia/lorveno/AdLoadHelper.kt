package com.mibenia.lorveno

import adinfo.AdLoadInfo
import ads.facebook.FacebookBannerAd
import ads.facebook.FacebookInterstitialAd
import ads.facebook.FacebookNativeBannerAd
import ads.google.GoogleBannerAd
import ads.google.GoogleInterstitialAd
import ads.google.NativeAdProvider
import ads.google.RewardedAdProvider
import ads.ironsource.BannerAdProvider
import ads.ironsource.IronSourceInterstitialAd
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.ViewGroup
import app.ads.pangle.BannerAdLoader
import app.ads.pangle.VideoAdLoader
import app.limit.AdShowLimiter
import app.limit.ClickLimiter
import com.mibenia.lorveno.AdConfigManager.AdCompany
import com.mibenia.lorveno.base.BaseAd
import com.mibenia.lorveno.listener.AdEventListener
import com.mibenia.lorveno.listener.AdLoadListener

/**
 * Loads ads with the provider chosen by AdLoadInfo.adLoadType and reports each request to its
 * AdLoadListener. Keeps every provider it created until destroy.
 */
class AdLoadHelper(private val context: Context) {

    enum class AdLoadType(val company: AdCompany) {
        FACEBOOK_BANNER(AdCompany.FACEBOOK),
        FACEBOOK_NATIVE_BANNER(AdCompany.FACEBOOK),
        FACEBOOK_NATIVE(AdCompany.FACEBOOK),
        FACEBOOK_INTERSTITIAL(AdCompany.FACEBOOK),
        GOOGLE_BANNER(AdCompany.GOOGLE),
        GOOGLE_NATIVE_BANNER(AdCompany.GOOGLE),
        GOOGLE_INTERSTITIAL(AdCompany.GOOGLE),
        GOOGLE_REWARDED(AdCompany.GOOGLE),
        TT_BANNER(AdCompany.TT),
        TT_FULLSCREEN_VIDEO(AdCompany.TT),
        IS_BANNER(AdCompany.IS),
        IS_INTERSTITIAL(AdCompany.IS)
    }

    private val handler = Handler(Looper.getMainLooper())
    private val requests = mutableListOf<Request>()

    fun loadFacebookAd(adLoadInfo: AdLoadInfo, listener: AdLoadListener) = loadAd(AdCompany.FACEBOOK, adLoadInfo, listener)

    fun loadGoogleAd(adLoadInfo: AdLoadInfo, listener: AdLoadListener) = loadAd(AdCompany.GOOGLE, adLoadInfo, listener)

    fun loadTtAd(adLoadInfo: AdLoadInfo, listener: AdLoadListener) = loadAd(AdCompany.TT, adLoadInfo, listener)

    fun loadIs(adLoadInfo: AdLoadInfo, listener: AdLoadListener) = loadAd(AdCompany.IS, adLoadInfo, listener)

    private fun loadAd(company: AdCompany, adLoadInfo: AdLoadInfo, listener: AdLoadListener) {
        if (adLoadInfo.adCompany == null) adLoadInfo.adCompany = company
        // the load type must belong to the network asked for
        if (adLoadInfo.adLoadType?.company != company) {
            handler.post { listener.onAdFailed() }
            return
        }
        loadAd(adLoadInfo, listener)
    }

    fun loadAd(adLoadInfo: AdLoadInfo, listener: AdLoadListener) {
        val type = adLoadInfo.adLoadType
        if (type == null || TextUtils.isEmpty(adLoadInfo.adId)) {
            handler.post { listener.onAdFailed() }
            return
        }
        // A limited request fails before any provider is created. Failures here are posted like the
        // SDKs' answers: the splash dialogs set their dismiss listener only after loadAd returns.
        AdShowLimiter.evaluateLimit(adLoadInfo)
        if (ClickLimiter.isLimit() || AdShowLimiter.isLimit()) {
            handler.post { listener.onAdFailed() }
            return
        }
        val request = Request(adLoadInfo, listener)
        requests.add(request)
        // the pangle factories answer null after reporting the failure
        val ad = createAd(type, adLoadInfo, request) ?: return
        request.ad = ad
        if (adLoadInfo.loadingTime > 0) {
            handler.postDelayed(request.timeout, adLoadInfo.loadingTime)
        }
        ad.loadAd()
    }

    private fun createAd(type: AdLoadType, info: AdLoadInfo, sink: AdEventListener): BaseAd? {
        return when (type) {
            AdLoadType.FACEBOOK_BANNER -> FacebookBannerAd.create(context, info, sink)
            // no full native provider: the native banner one serves both
            AdLoadType.FACEBOOK_NATIVE_BANNER, AdLoadType.FACEBOOK_NATIVE -> FacebookNativeBannerAd.create(context, info, sink)
            AdLoadType.FACEBOOK_INTERSTITIAL -> FacebookInterstitialAd.create(context, info, sink)
            AdLoadType.GOOGLE_BANNER -> GoogleBannerAd.create(context, info, sink)
            AdLoadType.GOOGLE_NATIVE_BANNER -> NativeAdProvider.create(context, info, sink)
            AdLoadType.GOOGLE_INTERSTITIAL -> GoogleInterstitialAd.create(context, info, sink)
            AdLoadType.GOOGLE_REWARDED -> RewardedAdProvider.create(context, info, sink)
            AdLoadType.TT_BANNER -> BannerAdLoader.create(context, info, sink)
            AdLoadType.TT_FULLSCREEN_VIDEO -> VideoAdLoader.create(context, info, sink)
            AdLoadType.IS_BANNER -> BannerAdProvider.create(context, info, sink)
            AdLoadType.IS_INTERSTITIAL -> IronSourceInterstitialAd.create(context, info, sink)
        }
    }

    /**
     * Shows the latest request that has loaded and not ended. False when there is none.
     */
    fun showAd(adContainer: ViewGroup?): Boolean {
        val request = requests.lastOrNull { it.loaded && !it.finished } ?: return false
        return request.ad?.showAd(adContainer) ?: false
    }

    fun destroy() {
        // drops the failures still posted, as destroyed providers drop late answers
        handler.removeCallbacksAndMessages(null)
        for (request in requests) {
            request.finished = true
            request.ad?.destroy()
        }
        requests.clear()
    }

    /**
     * Receives the events of one provider and turns them into AdLoadListener calls.
     */
    private inner class Request(val info: AdLoadInfo, val listener: AdLoadListener) : AdEventListener {
        var ad: BaseAd? = null
        var loaded = false
        var finished = false

        val timeout = Runnable {
            if (!finished) {
                finish()
                listener.onAdFailed()
                ad?.destroy()
            }
        }

        override fun onAdLoaded() {
            if (finished) return
            loaded = true
            // the caller shows it later, so the timeout ends here
            if (!info.isLoadedShowImmediately) handler.removeCallbacks(timeout)
            listener.onAdLoaded()
        }

        override fun onAdLoadError(errorCode: Int?, errorMessage: String?) {
            if (finished) return
            finish()
            listener.onAdFailed()
        }

        override fun onAdShow() {
            if (finished) return
            handler.removeCallbacks(timeout)
            listener.onAdShow()
        }

        override fun onAdClose() {
            if (finished) return
            finish()
            listener.onAdClose()
        }

        override fun onAdCancel() = onAdClose()

        override fun onAdClick() {}

        override fun onAdDestroy() {
            handler.removeCallbacks(timeout)
        }

        override fun canShowAd(): Boolean = !ClickLimiter.isLimit()

        override fun onAdReady() {}

        private fun finish() {
            finished = true
            handler.removeCallbacks(timeout)
        }
    }
}
