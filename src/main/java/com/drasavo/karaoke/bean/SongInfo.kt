package com.drasavo.karaoke.bean

import android.os.Parcel
import android.os.Parcelable

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One song as the API sends it. Fields are written and read in constructor order, then itemType.
 * singerCover has no reader in the app; it is kept for the position MainActivity fills with "".
 */
data class SongInfo(val songId: Long, val title: String?, val singerName: String?, val singerSongCount: Int,
                    val cover: String?, val singerCover: String?, val videoId: String?, val bzVideoId: String?,
                    val viewCount: Long, val score: Double, val blocked: Boolean) :
    MultiItemEntity, Parcelable {
    /**
     * Song rows use type 0, the only type SongListRvAdapter registers.
     */
    override var itemType: Int = 0

    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readDouble(),
        parcel.readByte() != 0.toByte()
    ) {
        itemType = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(songId)
        parcel.writeString(title)
        parcel.writeString(singerName)
        parcel.writeInt(singerSongCount)
        parcel.writeString(cover)
        parcel.writeString(singerCover)
        parcel.writeString(videoId)
        parcel.writeString(bzVideoId)
        parcel.writeLong(viewCount)
        parcel.writeDouble(score)
        parcel.writeByte(if (blocked) 1 else 0)
        parcel.writeInt(itemType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /** The share texts put this inside 「」, so it is the title alone. */
    override fun toString(): String = title ?: ""

    companion object CREATOR : Parcelable.Creator<SongInfo> {
        override fun createFromParcel(parcel: Parcel): SongInfo {
            return SongInfo(parcel)
        }

        override fun newArray(size: Int): Array<SongInfo?> {
            return arrayOfNulls(size)
        }
    }
}
