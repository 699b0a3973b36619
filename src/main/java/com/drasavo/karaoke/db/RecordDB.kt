package com.drasavo.karaoke.db

import org.litepal.crud.LitePalSupport

/**
 * One voice recording of a song. fileNum counts the song's recordings and is shown as nickName.
 */
class RecordDB : LitePalSupport() {
    var songId: Long? = null
    var songTitle: String? = null
    var filePath: String? = null
    var fileNum: Int = 0
    var creatTime: Long = 0
    var nickName: String? = null
    var coverUrl: String? = null
}
