package com.mibenia.lorveno.base

import adinfo.AdLoadInfo
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import app.limit.AdShowLimiter
import app.limit.ClickLimiter
import com.mibenia.lorveno.AdConfigManager
import com.mibenia.lorveno.listener.AdEventListener

/**
 * Base of every ad provider. SDK callbacks go to `listener`, which is the ad itself, so the
 * provider's overrides (logging, analytics, click count) run first; their super calls forward the
 * event to the listener given here.
 */
abstract class BaseAd(
    val context: Context,
    val adLoadInfo: AdLoadInfo,
    private val target: AdEventListener
) : AdEventListener {

    private var destroyed = false
    // the target refused in canShowAd
    private var refused = false

    /**
     * The ad itself, or null once destroyed, so late SDK callbacks are dropped.
     */
    val listener: AdEventListener?
        get() = if (destroyed) null else this

    abstract fun loadAd()

    abstract fun showAd(adContainer: ViewGroup?): Boolean

    open fun destroy() {
        listener?.onAdDestroy()
    }

    fun isLimited(): Boolean {
        return destroyed || refused || ClickLimiter.isLimit()
    }

    open fun notifyReady() {
        listener?.onAdReady()
    }

    override fun onAdLoaded() {
        target.onAdLoaded()
    }

    override fun onAdLoadError(errorCode: Int?, errorMessage: String?) {
        target.onAdLoadError(errorCode, errorMessage)
    }

    override fun onAdShow() {
        AdShowLimiter.recordShow(adLoadInfo)
        target.onAdShow()
    }

    override fun onAdClick() {
        target.onAdClick()
    }

    override fun onAdClose() {
        target.onAdClose()
    }

    override fun onAdDestroy() {
        destroyed = true
        target.onAdDestroy()
    }

    override fun canShowAd(): Boolean {
        val canShow = target.canShowAd()
        if (!canShow) refused = true
        return canShow
    }

    override fun onAdCancel() {
        target.onAdCancel()
    }

    override fun onAdReady() {
        target.onAdReady()
    }

    // hooks for SDK states without an event of their own
    open fun onAdImpression() {}

    open fun onAdPrepared() {}

    open fun onAdHidden() {}

    open fun onAdPause() {}

    /**
     * Logs the class and the callback that called it.
     */
    fun logCallback() {
        val caller = Throwable().stackTrace.getOrNull(1)?.methodName
        Log.d(TAG, "${javaClass.simpleName}.$caller")
    }

    fun logAdState(ad: Any?, info: AdLoadInfo) {
        Log.d(TAG, "${javaClass.simpleName} ad=${ad?.let { System.identityHashCode(it) }} company=${info.adCompany}" +
                " code=${info.adCode} id=${info.adId} type=${info.adLoadType} destroyed=$destroyed refused=$refused")
    }

    /**
     * Parameters shared by every analytics event of an ad.
     */
    fun putCommonParams(bundle: Bundle) {
        bundle.putString("ad_id", adLoadInfo.adId)
        bundle.putString("adCode", adLoadInfo.adCode)
        bundle.putString("ad_company", adLoadInfo.adCompany?.name)
        bundle.putString("ad_load_type", adLoadInfo.adLoadType?.name)
        bundle.putString("ad_user_id", AdConfigManager.getAdvertisingId())
    }

    companion object {
        private const val TAG = "BaseAd"
    }
}
