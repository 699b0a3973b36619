package com.mibenia.lorveno.bean

import adinfo.AdLoadInfo

/**
 * What AdLoadManager hands to onNext: the request (null when none was made) and how it ended.
 */
data class AdNextInfo(val adLoadInfo: AdLoadInfo?, val onNextState: NextState) {

    enum class NextState { LOADED, CLOSE, ERROR, NOAD }
}
