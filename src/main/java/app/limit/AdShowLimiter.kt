/*
 * Decides per placement whether an ad show is limited, using the rule from AdConfigManager for the
 * ad's company and placement code. The last show time of each code is kept only in memory.
 * evaluateLimit must run before isLimit to refresh the shared flag, and recordShow supplies the
 * timestamps that the interval rules compare against.
 */
package app.limit

import com.mibenia.lorveno.AdConfigManager
import com.mibenia.lorveno.utils.RandomChance
import adinfo.AdLoadInfo
import java.util.HashMap

object AdShowLimiter {
    private const val TAG = "AdShowLimit"
    private var lastShowTimes = HashMap<String, Long>()
    private var isLimit = false
    private var enabled = true

    fun evaluateLimit(adLoadInfo: AdLoadInfo) {
        // The reset leaves the ad unlimited when the company or code is missing or no rule
        // matches.
        isLimit = false

        val adCompany = adLoadInfo.adCompany
        val targetPlacementId = adLoadInfo.adCode

        if (adCompany != null && targetPlacementId != null) {
            val showLimit = AdConfigManager.getShowLimit(adCompany, targetPlacementId)
            if (showLimit?.probability != null && showLimit.probability > 1 && showLimit.interval == null) {
                // With a probability rule only, the ad is limited whenever the roll fails.
                isLimit = !RandomChance.rollOneIn(showLimit.probability)
            } else if (showLimit?.interval != null && showLimit.interval > 0 && showLimit.probability == null) {
                // For example, interval 5 allows 300000 ms, so a show 4 minutes ago is limited; a
                // code with no recorded show never is.
                val lastShowTime = lastShowTimes[targetPlacementId]
                // interval 单位为分钟
                isLimit =
                    (lastShowTime != null && System.currentTimeMillis() - lastShowTime <= showLimit.interval * 60 * 1000)

            } else if (showLimit?.probability != null && showLimit.probability > 1 && showLimit.interval != null && showLimit.interval > 0) {
                val lastShowTime = lastShowTimes[targetPlacementId]
                // With both rules, the ad is limited only when the roll fails and the last show
                // falls inside the interval.
                isLimit = RandomChance.rollOneIn(showLimit.probability).not()
                        && (lastShowTime != null && System.currentTimeMillis() - lastShowTime <= showLimit.interval * 60 * 1000)
            }
        }
    }

    fun isLimit(): Boolean {
        if (!enabled) return false
        return isLimit
    }

    fun recordShow(adLoadInfo: AdLoadInfo) {
        adLoadInfo.adCode?.let {
            // Times are keyed by code alone, so the same code under two companies shares one
            // timestamp.
            lastShowTimes.put(it, System.currentTimeMillis())
        }
    }
}
