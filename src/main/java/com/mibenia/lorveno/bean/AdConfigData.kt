package com.mibenia.lorveno.bean

import com.mibenia.lorveno.AdConfigManager
import com.mibenia.lorveno.AdLoadHelper

/**
 * Ad config carried by the app config (adConfig) and saved as JSON by AdConfigManager. Every field
 * has a default, so Gson keeps it for a missing key.
 */
data class AdConfigData(
    // seconds in the background before the "back from background" ad
    val kaipinAdShowInterval: Int = 0,
    // ad clicks per day, <= 0 = no limit
    val adClickLimit: Int = 0,
    val placements: List<Placement>? = null
) {
    /**
     * One (company, code) slot. A null or unknown company or loadType makes it count as absent.
     */
    data class Placement(
        val company: AdConfigManager.AdCompany? = null,
        // the app's placement code: "P10", "P20", "P50", "P60"
        val code: String? = null,
        // network unit id
        val adId: String? = null,
        val loadType: AdLoadHelper.AdLoadType? = null,
        val showLimit: ShowLimit? = null
    )

    /**
     * probability N > 1: shown about 1 in N times; interval: minutes since the last show.
     */
    data class ShowLimit(val probability: Int? = null, val interval: Int? = null)
}
