package com.drasavo.karaoke.db

import com.drasavo.karaoke.bean.SongInfo
import org.litepal.crud.LitePalSupport

/**
 * A saved song: a favourite when isLocalSave is set, otherwise a play-history row.
 */
class SongDB : LitePalSupport() {
    var songId: Long = 0
    var cover: String? = null
    var blocked: Boolean = false
    var videoId: String? = null
    var bzVideoId: String? = null
    var title: String? = null
    var viewCount: Long = 0
    var isLocalSave: Boolean = false
    var updateTime: Long = 0
    var score: Double = 0.0
    var singleName: String? = null
    var singerSongCount: Int = 0

    /** Rebuilds the SongInfo this row was saved from, in SongInfo's field order. */
    fun cloneSongInfo(): SongInfo =
        SongInfo(songId, title, singleName, singerSongCount, cover, "", videoId, bzVideoId, viewCount, score, blocked)
}
