/*
 * Keeps songs in the LitePal SongDB table, using isLocalSave as the per-song favorite flag.
 * collectSong creates or toggles by songId, isCollected reads the flag, and unCollectSong clears
 * it. saveSong instead looks up by videoId and inserts only when no row matches, without setting
 * songId or the favorite flag.
 */
package com.drasavo.karaoke.db

import com.drasavo.karaoke.bean.SongInfo
import org.litepal.LitePal

object DBHelper {

    // 切换收藏状态，返回是否已收藏
    fun collectSong(songInfo: SongInfo): Boolean {
        // songId is turned into a string for the query argument; only the first matching row is
        // used.
        val songDB = LitePal.where("songId = ?", "${songInfo.songId}").findFirst(SongDB::class.java)

        // 无记录则新建并收藏
        if (songDB == null) {
            SongDB().apply {
                songId = songInfo.songId
                cover = songInfo.cover
                blocked = songInfo.blocked
                videoId = songInfo.videoId
                bzVideoId = songInfo.bzVideoId
                title = songInfo.title
                viewCount = songInfo.viewCount
                isLocalSave = true
                updateTime = System.currentTimeMillis()
                score = songInfo.score
                singleName = songInfo.singerName
                singerSongCount = songInfo.singerSongCount
            }.save()
            return true
        }

        songDB.apply {
            // Toggles an existing row. For example, a row with isLocalSave true becomes false and
            // the method returns false.
            isLocalSave = !isLocalSave
            updateTime = System.currentTimeMillis()
        }.save()

        // Returns the state after the toggle, not the state before it.
        return songDB.isLocalSave
    }

    // 是否已收藏
    fun isCollected(songInfo: SongInfo): Boolean {
        val songDB = LitePal.where("songId = ?", "${songInfo.songId}").findFirst(SongDB::class.java)

        return songDB?.isLocalSave ?: false
    }

    // 未保存过则保存歌曲
    fun saveSong(songInfo: SongInfo) {
        // Matches on videoId, unlike the other methods, which match on songId.
        val songDB = LitePal.where("videoId = ?", songInfo.videoId).findFirst(SongDB::class.java)

        if (songDB == null) {
            SongDB().apply {
                cover = songInfo.cover
                blocked = songInfo.blocked
                videoId = songInfo.videoId
                bzVideoId = songInfo.bzVideoId
                title = songInfo.title
                viewCount = songInfo.viewCount
                updateTime = System.currentTimeMillis()
            }.save()
        }
    }

    // 取消收藏
    fun unCollectSong(songInfo: SongInfo) {
        val songDB = LitePal.where("songId = ?", "${songInfo.songId}").findFirst(SongDB::class.java)
        if (songDB != null) {
            songDB.apply {
                // Only the flag changes here; updateTime keeps its previous value, unlike in
                // collectSong.
                isLocalSave = false
            }.save()
        }
    }
}
