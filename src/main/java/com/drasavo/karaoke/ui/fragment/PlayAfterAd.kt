package com.drasavo.karaoke.ui.fragment

import app.util.OverlayPermission
import com.drasavo.karaoke.App
import com.mibenia.lorveno.bean.AdNextInfo

/**
 * Ad callback. The AdNextInfo is ignored; playback needs overlay permission and a running floating
 * service, else nothing happens.
 */
class PlayAfterAd(
    private val fragment: SingerListFragment, private val position: Int
) : (AdNextInfo) -> Unit {

    override fun invoke(adInfo: AdNextInfo) {
        // Hands the list to the floating player, starting at the tapped position
        if (OverlayPermission.ensureOverlayPermission(fragment.requireContext())) {
            App.floatingService?.showPlayer(
                fragment.songListAdapter.data,
                position,
                ""
            )
        }
    }
}
