/*
 * Passes Google full-screen events for a loaded rewarded ad to the provider's listener: dismissal
 * becomes onAdClose, show failure becomes onAdLoadError with the AdError code and message, display
 * becomes onAdShow, and a click becomes onAdClick. When the listener is null, nothing happens.
 */
package ads.google

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class RewardedFullScreenCallback(val provider: RewardedAdProvider) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        provider.listener?.let { it.onAdClose() }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        provider.listener?.let { it.onAdLoadError(adError.code, adError.message) }
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        provider.listener?.let { it.onAdShow() }
    }

    override fun onAdClicked() {
        super.onAdClicked()
        provider.listener?.let { it.onAdClick() }
    }
}
