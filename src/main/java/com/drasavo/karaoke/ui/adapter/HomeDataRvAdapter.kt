/*
 * Turns a list of home-page columns into one flat list of header and child rows and draws each row
 * with the layout and image style picked by its item type. buildItemList walks the columns, writes
 * an itemType onto each header or child object and adds them in display order, then by default
 * hands the list to setList. convert then reads holder.itemViewType and casts the item to the
 * class that buildItemList tagged with that type. moreStyleType is the only adapter state that
 * buildItemList reads, so it has to be set before the list is built.
 */
package com.drasavo.karaoke.ui.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.core.base.utils.DensityUtils
import com.drasavo.karaoke.R
import com.drasavo.karaoke.bean.ColumnListInfo

/**
 * Rows are a mix of ColumnListInfo headers, ColumnListInfo.Plate entries and
 * ColumnListInfo.ColumnDatas entries, all seen as MultiItemEntity.
 */
class HomeDataRvAdapter(data: MutableList<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data), LoadMoreModule {

    init {
        // Each itemType number chooses the layout that row is inflated from, and these numbers
        // must match the values buildItemList writes.
        addItemType(0, R.layout.item_home_style_0)
        addItemType(1, R.layout.item_home_style_1)
        addItemType(2, R.layout.item_home_style_2)
        addItemType(3, R.layout.item_home_style_3)
        addItemType(4, R.layout.item_home_style_4)
        addItemType(5, R.layout.item_home_style_5)
        addItemType(6, R.layout.item_home_style_6)
        addItemType(7, R.layout.item_home_style_7)
        // Clicks on these view ids are reported through the adapter's child-click callback instead
        // of the whole-row click.
        addChildClickViewIds(
            R.id.ll_title,
            R.id.ll_singer,
            R.id.ll_top_column,
            R.id.ll_rec_column,
            R.id.fl_rec_column,
            R.id.ll_group,
            R.id.ll_category
        )
    }

    // When set to 2, every column title gets the "more" entry
    var moreStyleType: Int? = -1

    /**
     * Each cast depends on buildItemList's tagging: type 0 is a ColumnListInfo, types 1 to 3 are
     * Plate and types 5 to 7 are ColumnDatas. An item whose type does not match its class throws
     * ClassCastException here, and a type with no branch is left unbound.
     */
    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (holder.itemViewType) {
            0 -> {
                val data = item as ColumnListInfo
                // When shouldMore is false, both the text and the arrow of the "more" entry are
                // hidden.
                holder.setText(R.id.tv_name, data.columnName)
                    .setGone(R.id.tv_more, !data.shouldMore)
                    .setGone(R.id.iv_more, !data.shouldMore)
            }
            1 -> {
                val data = item as ColumnListInfo.Plate
                holder.setText(R.id.tv_name, data.plateName)
                // Covers are not written to Glide's disk cache but can still be served from
                // memory. FitCenter shows the whole image without cropping.
                Glide.with(context).load(data.cover)
                    .apply(
                        RequestOptions().transform(FitCenter())
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    ).into(holder.getView<ImageView>(R.id.iv_icon))
            }
            2 -> {
                val data = item as ColumnListInfo.Plate
                holder.setText(R.id.tv_name, data.plateName).setText(R.id.tv_name_center, data.plateName)
                // The same plate name is written to two text views, so the layout can show either
                // one.
                Glide.with(context).load(data.cover)
                    .apply(
                        RequestOptions().transform(CenterCrop(), RoundedCorners(DensityUtils.dip2px(holder.itemView.context, 4f)))
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    ).into(holder.getView<ImageView>(R.id.iv_cover))
            }
            3 -> {
                val data = item as ColumnListInfo.Plate
                holder.setText(R.id.tv_name, data.plateName)
                Glide.with(context).load(data.cover)
                    .apply(
                        RequestOptions().transform(CenterCrop(), CircleCrop())
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    ).into(holder.getView<ImageView>(R.id.iv_cover))
            }
            5 -> {
                val data = item as ColumnListInfo.ColumnDatas
                holder.setText(R.id.tv_name, data.singerName)
                Glide.with(context).load(data.singerCover)
                    .apply(
                            RequestOptions().transform(CenterCrop(), CircleCrop())
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    ).into(holder.getView<ImageView>(R.id.iv_cover))
            }
            6 -> {
                val data = item as ColumnListInfo.ColumnDatas
                holder.setText(R.id.tv_name, data.singerName)
                Glide.with(context).load(data.singerCover)
                    .apply(
                        RequestOptions().transform(CenterCrop(), RoundedCorners(DensityUtils.dip2px(holder.itemView.context, 4f)))
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    ).into(holder.getView<ImageView>(R.id.iv_cover))
            }
            7 -> {
                val data = item as ColumnListInfo.ColumnDatas
                holder.setText(R.id.tv_name, data.singerName)
                Glide.with(context).load(data.singerCover)
                    .apply(
                        RequestOptions().transform(CenterCrop(), RoundedCorners(DensityUtils.dip2px(holder.itemView.context, 4f)))
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    ).into(holder.getView<ImageView>(R.id.iv_cover))
            }
        }
    }

    /**
     * Output keeps the order of the input, with each column's header (if any) followed by its
     * children. For example, a styleType 2 column with three plates gives [column as type 0, plate
     * as type 2, plate as type 2, plate as type 2]. A null input or an unknown styleType adds no
     * rows. The beans are changed in place, so the tags stay on the caller's objects.
     */
    fun buildItemList(data: MutableList<ColumnListInfo>?, isSetData: Boolean = true): MutableList<MultiItemEntity> {
        val itemlist: MutableList<MultiItemEntity> = arrayListOf()
        data?.forEach {
            when (it.styleType) {
                // Style 1 adds only its plates, with no header row.
                1 -> {
                    it.plateList?.forEach { plate ->
                        plate.itemType = 1
                    }
                    it.plateList?.let { list -> itemlist.addAll(list) }
                }
                2 -> {
                    it.itemType = 0
                    // This only ever sets shouldMore to true. A column that is already true stays
                    // true even when moreStyleType is something else.
                    if (moreStyleType == 2) {
                        it.shouldMore = true
                    }
                    itemlist.add(it)
                    it.plateList?.forEach { plate ->
                        plate.itemType = 2
                    }
                    it.plateList?.let { list -> itemlist.addAll(list) }
                }
                3 -> {
                    it.itemType = 0
                    if (moreStyleType == 2) {
                        it.shouldMore = true
                    }
                    itemlist.add(it)
                    it.plateList?.forEach { plate ->
                        plate.itemType = 3
                    }
                    it.plateList?.let { list -> itemlist.addAll(list) }
                }
                // Style 4 columns add no rows at all.
                4 -> {

                }
                5 -> {
                    // Only styles 5 to 7 respect hideTitle; styles 2 and 3 always add their
                    // header.
                    if (!it.hideTitle)
                    {
                        it.itemType = 0
                        if (moreStyleType == 2) {
                            it.shouldMore = true
                        }
                        itemlist.add(it)
                    }
                    it.columnDatas?.forEach { singer ->
                        singer.itemType = 5
                    }
                    it.columnDatas?.let { list -> itemlist.addAll(list) }
                }
                6 -> {
                    if (!it.hideTitle)
                    {
                        it.itemType = 0
                        if (moreStyleType == 2) {
                            it.shouldMore = true
                        }
                        itemlist.add(it)
                    }
                    it.columnDatas?.forEach { singer ->
                        singer.itemType = 6
                    }
                    it.columnDatas?.let { list -> itemlist.addAll(list) }
                }
                7 -> {
                    if (!it.hideTitle)
                    {
                        it.itemType = 0
                        if (moreStyleType == 2) {
                            it.shouldMore = true
                        }
                        itemlist.add(it)
                    }
                    it.columnDatas?.forEach { singer ->
                        singer.itemType = 7
                    }
                    it.columnDatas?.let { list -> itemlist.addAll(list) }
                }
            }
        }
        // With isSetData false, the adapter's current rows are kept and the built list is only
        // returned to the caller.
        if (isSetData) {
            setList(itemlist)
        }
        return itemlist
    }

}
