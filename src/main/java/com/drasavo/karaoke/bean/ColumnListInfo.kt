/*
 * Models a column with its plates and singer entries, both as rows for a multi-type list adapter
 * and as Parcelable values that can pass between Android components. The column reports item type
 * 1 and both nested types report 2, so an adapter can tell column headers from child rows. Each
 * class's Parcel constructor reads its fields in the exact order its writeToParcel writes them,
 * with itemType always last.
 */
package com.drasavo.karaoke.bean

import android.os.Parcel
import android.os.Parcelable

import com.chad.library.adapter.base.entity.MultiItemEntity

data class ColumnListInfo(val channelId:Int?, val columnId:Int?, val columnName:String?, val plateList:MutableList<Plate>?, val columnDatas:MutableList<ColumnDatas>?, val styleType:Int?, var shouldMore:Boolean, var hideTitle:Boolean):
    MultiItemEntity, Parcelable {
    /**
     * Declared outside the primary constructor, so data-class equals, hashCode and copy ignore it,
     * and a copy starts again at 1.
     */
    override var itemType: Int = 1

    /**
     * Nullable Ints are read with readValue to match writeValue, so a null that was written comes
     * back as null instead of 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.createTypedArrayList(Plate.CREATOR),
        parcel.createTypedArrayList(ColumnDatas.CREATOR),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    ) {
        // Runs after the primary constructor, so an itemType changed before parceling survives the
        // round trip.
        itemType = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(channelId)
        parcel.writeValue(columnId)
        parcel.writeString(columnName)
        // The reader rebuilds these lists through Plate.CREATOR and ColumnDatas.CREATOR, so
        // element order and field layout must stay in step.
        parcel.writeTypedList(plateList)
        parcel.writeTypedList(columnDatas)
        parcel.writeValue(styleType)
        // Each Boolean travels as one byte, 1 for true, and any nonzero byte reads back as true.
        parcel.writeByte(if (shouldMore) 1 else 0)
        parcel.writeByte(if (hideTitle) 1 else 0)
        parcel.writeInt(itemType)
    }

    override fun describeContents(): Int {
        return 0
    }

    data class Plate(val cover:String?,val plateId:Int,val plateName:String?): MultiItemEntity,
        Parcelable {
        /**
         * Set to 2 so plates and singer rows share one item type, distinct from the column's 1.
         */
        override var itemType: Int = 2

        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt(),
            parcel.readString()
        ) {
            itemType = parcel.readInt()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(cover)
            parcel.writeInt(plateId)
            parcel.writeString(plateName)
            parcel.writeInt(itemType)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Plate> {
            override fun createFromParcel(parcel: Parcel): Plate {
                return Plate(parcel)
            }

            override fun newArray(size: Int): Array<Plate?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class ColumnDatas(val singerCover:String?,val singerId:Int,val singerName:String?,val singerSongCount:Int):
        MultiItemEntity,Parcelable {
        override var itemType: Int = 2

        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt()
        ) {
            itemType = parcel.readInt()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(singerCover)
            parcel.writeInt(singerId)
            parcel.writeString(singerName)
            parcel.writeInt(singerSongCount)
            parcel.writeInt(itemType)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ColumnDatas> {
            override fun createFromParcel(parcel: Parcel): ColumnDatas {
                return ColumnDatas(parcel)
            }

            override fun newArray(size: Int): Array<ColumnDatas?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Android looks up this CREATOR to rebuild ColumnListInfo values and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ColumnListInfo> {
        override fun createFromParcel(parcel: Parcel): ColumnListInfo {
            return ColumnListInfo(parcel)
        }

        override fun newArray(size: Int): Array<ColumnListInfo?> {
            return arrayOfNulls(size)
        }
    }
}
