package com.mibenia.lorveno.listener

/**
 * Outcome of one AdLoadHelper request. onAdClose and onAdFailed end the request; at most one of
 * them is called.
 */
interface AdLoadListener {
    fun onAdLoaded()
    fun onAdShow()
    fun onAdClose()
    fun onAdFailed()
}
