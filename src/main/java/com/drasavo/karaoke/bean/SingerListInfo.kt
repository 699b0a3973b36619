/*
 * Holds cover, id and song count, with coverId and name assignable afterward.
 */
package com.drasavo.karaoke.bean

data class SingerListInfo(val cover:String?,
                          val id:Int,
                          val songCount:Int) {
    var coverId:Int = 0
    var name:String? = null
}
