/*
 * Binds song entries into a list that supports load-more paging. It registers one row layout when
 * the adapter is built and fills each row in convert. A type-0 item is cast to SongInfo and shown
 * with its title, singer name, formatted view count and a rounded cover image. Two tags appear
 * only when their video id is set.
 */
package com.drasavo.karaoke.ui.adapter

import android.text.TextUtils
import android.widget.ImageView
import app.format.formatCount
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.core.base.utils.DensityUtils
import com.drasavo.karaoke.R
import com.drasavo.karaoke.bean.SongInfo

class SongListRvAdapter(data: MutableList<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data),LoadMoreModule {

    init {
        // convert binds only type 0; a row of any other type is left unfilled.
        addItemType(0,R.layout.item_song_list)
        // Taps on the row container and the share icon go to the adapter's child-click listener,
        // not the item-click listener.
        addChildClickViewIds(R.id.cl_item,R.id.iv_share)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (holder.itemViewType) {
            0 -> {
                // This cast throws ClassCastException if an item reporting type 0 is not a
                // SongInfo.
                val songInfo=item as SongInfo
                holder.setText(R.id.tv_title,songInfo.title)
                    .setText(R.id.tv_desc,songInfo.singerName)
                    .setText(R.id.tv_sing_num,formatCount(songInfo.viewCount))
                // The cover is center-cropped, then its corners are rounded with a 4dp radius
                // converted to pixels. Disk caching is off, so a cover missing from memory is
                // fetched again.
                Glide.with(context)
                    .load(songInfo.cover)
                    .apply(
                        RequestOptions()
                            .transform(
                                CenterCrop(),
                                RoundedCorners(
                                    DensityUtils.dpToPx(
                                        holder.itemView.context,
                                        4f
                                    )
                                )
                            ).skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    )
                    .into(holder.getView<ImageView>(R.id.iv_cover))
                // setGone hides the view when its second argument is true, so a null or empty
                // bzVideoId hides tv_bz.
                holder.setGone(R.id.tv_bz,TextUtils.isEmpty(songInfo.bzVideoId))
                // Likewise, a null or empty videoId hides tv_yc.
                holder.setGone(R.id.tv_yc,TextUtils.isEmpty(songInfo.videoId))
            }
        }
    }
}
