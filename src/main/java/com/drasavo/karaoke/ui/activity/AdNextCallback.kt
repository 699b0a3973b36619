/*
 * Function object used during ad loading. Each AdNextInfo passed to invoke goes to onAdNextLoaded,
 * which destroys the ad loader and then opens MusicPlayActivity with the stored song list and
 * position.
 */
package com.drasavo.karaoke.ui.activity

import android.content.Context
import com.drasavo.karaoke.bean.SongInfo
import com.mibenia.lorveno.bean.AdNextInfo
import com.mibenia.lorveno.helper.AdLoadManager

/**
 * 收到 AdNextInfo 后销毁广告加载器并打开播放页的回调
 */
internal class AdNextCallback(
    private val adLoadManager: AdLoadManager,
    private val context: Context,
    private val songInfo: List<SongInfo>,
    private val currentPosition: Int
) : (AdNextInfo) -> Unit {

    override fun invoke(p1: AdNextInfo) {
        onAdNextLoaded(p1)
    }

    fun onAdNextLoaded(info: AdNextInfo) {
        adLoadManager.destroy()
        MusicPlayActivity.launchActivity(context, songInfo, currentPosition)
    }
}
