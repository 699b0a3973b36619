/*
 * Bundles a list of songs together with a position value.
 */
package com.drasavo.karaoke.bean

data class KaraokeEventInfo(val songInfoList:List<SongInfo>, val position:Int)
