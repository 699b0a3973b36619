package com.mibenia.lorveno.listener

/**
 * Events of one ad provider. BaseAd implements it and forwards every event to the listener it was
 * given (AdLoadHelper's per-request sink).
 */
interface AdEventListener {
    fun onAdLoaded()
    fun onAdLoadError(errorCode: Int?, errorMessage: String?)
    fun onAdShow()
    fun onAdClick()
    fun onAdClose()
    fun onAdDestroy()

    /** asked before a load; false refuses it */
    fun canShowAd(): Boolean
    fun onAdCancel()
    fun onAdReady()
}
