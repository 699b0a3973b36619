/*
 * Lists the songs saved locally (isLocalSave = "1"), newest updateTime first, and reloads them
 * from LitePal every time the screen resumes. Tapping a row turns the whole list into a playlist
 * that starts at that row; it is handed to the floating player after the ad step and an
 * overlay-permission check. The delete icon asks for confirmation, then removes the song from the
 * database and from the adapter in place.
 */
package com.drasavo.karaoke.ui.activity

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.databinding.ActivityCollectBinding
import app.extensions.showToast
import app.format.formatCount
import app.util.OverlayPermission
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.core.base.utils.DensityUtils
import com.drasavo.karaoke.App
import com.drasavo.karaoke.R
import com.drasavo.karaoke.bean.SongInfo
import com.drasavo.karaoke.db.DBHelper
import com.drasavo.karaoke.db.SongDB
import com.drasavo.karaoke.ui.base.XBaseActivity
import com.mibenia.lorveno.helper.AdLoadManager
import org.litepal.LitePal

class CollectActivity : XBaseActivity<ActivityCollectBinding>() {

    private var dialog: AlertDialog? = null
    /**
     * Starts empty and is filled in onResume. Later row positions index straight into its data
     * list.
     */
    private var adapter: CollectListAdapter = CollectListAdapter(mutableListOf())
    /**
     * Owned by this screen and released in onDestroy.
     */
    private val adHelper = AdLoadManager()

    override fun getLayoutId(): Int {
        return R.layout.activity_collect
    }

    override fun initView() {
        binding.ivBack.setOnClickListener { v: View -> onBackClick(v) }
        // The cast assumes the RecyclerView still has its default SimpleItemAnimator. Turning off
        // change animations stops rows from cross-fading when they are rebound.
        val itemAnimator = binding.rvSongs.itemAnimator as SimpleItemAnimator
        itemAnimator.setSupportsChangeAnimations(false)
        binding.rvSongs.layoutManager = LinearLayoutManager(this)
        binding.rvSongs.adapter = adapter
        adapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, v: View, position: Int -> onItemChildClick(adapter, v, position) }
    }

    override fun initData() {
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
        if (v.id == R.id.cl_item) {
            // Every row is cloned in display order, so the tapped position is also the playlist
            // index where playback starts.
            val playList: MutableList<SongInfo> = ArrayList()
            for (songDB in this.adapter.data) {
                playList.add(songDB.cloneSongInfo())
            }
            // Playback only begins inside the trailing block passed to loadAdsInOrder, not
            // directly on the tap.
            adHelper.loadAdsInOrder(
                this@CollectActivity,
                "P20",
                "P20",
                "P20",
                "P20",
                true,
                6000L,
                1,
                null,
                true
            ) {
                // If overlay permission is not granted, or floatingService is null, nothing plays
                // and no message is shown.
                if (OverlayPermission.ensureOverlayPermission(this@CollectActivity)) {
                    App.floatingService?.showPlayer(playList, position, "")
                }
            }
        } else if (v.id == R.id.iv_collect) {
            showUncollectDialog(position)
        }
    }

    /**
     * The position is captured in the button lambda, so it refers to the row tapped when the
     * dialog was built.
     */
    private fun showUncollectDialog(position: Int) {
        // 确认按钮要对应本次点击的位置，因此每次都重新创建对话框
        val builder = AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.uncollect_dialog_msg))
        builder.setNegativeButton(getString(R.string.cancel)) { dialog: DialogInterface, _: Int ->
            dismissDialog(
                dialog
            )
        }
        builder.setPositiveButton(getString(R.string.confirm)) { dialog: DialogInterface, _: Int ->
            unCollectSong(
                position,
                dialog
            )
        }
        // The field keeps only the most recent dialog.
        dialog = builder.create()
        dialog?.show()
    }

    private fun dismissDialog(dialog: DialogInterface) {
        dialog.dismiss()
    }

    private fun unCollectSong(position: Int, dialog: DialogInterface) {
        // The song is cloned before the row is removed because the database call needs it and the
        // list entry is about to go.
        val songInfo = adapter.data[position].cloneSongInfo()
        DBHelper.unCollectSong(songInfo)
        // Removing the item from the data first and then calling notifyItemRemoved keeps the
        // adapter and the view consistent. For example, deleting row 2 of 5 shifts old rows 3 and
        // 4 to 2 and 3.
        adapter.data.removeAt(position)
        adapter.notifyItemRemoved(position)
        val message = getString(R.string.collect_cancel)
        showToast(message)
        dialog.dismiss()
    }

    override fun onResume() {
        super.onResume()
        val listSongDB = LitePal.where("isLocalSave = ?", "1").order("updateTime desc")
            .find(SongDB::class.java)
        // setList replaces all the data, so songs uncollected elsewhere disappear when the user
        // returns to this screen.
        adapter.setList(listSongDB)
    }

    override fun onDestroy() {
        adHelper.destroy()
        super.onDestroy()
    }

    inner class CollectListAdapter(list: MutableList<SongDB>) :
        BaseQuickAdapter<SongDB, BaseViewHolder>(R.layout.item_song_list_collect, list), LoadMoreModule {

        init {
            // Only these two ids reach onItemChildClick: cl_item plays, iv_collect deletes.
            addChildClickViewIds(R.id.cl_item, R.id.iv_collect)
        }

        override fun convert(holder: BaseViewHolder, item: SongDB) {
            // Only view type 0 is bound; any other type keeps its inflated defaults.
            if (holder.itemViewType == 0) {
                holder.setText(R.id.tv_title, item.title)
                    .setText(R.id.tv_desc, item.singleName)
                    .setText(R.id.tv_sing_num, formatCount(item.viewCount))
                    .setImageResource(R.id.iv_collect, R.drawable.ic_baseline_delete_forever_24)

                // Covers are not written to the disk cache but may be served from memory. The
                // image is center-cropped first, then rounded with a 4dp radius converted to
                // pixels for this device.
                Glide.with(context)
                    .load(item.cover)
                    .apply(
                        RequestOptions().transform(
                            CenterCrop(),
                            RoundedCorners(DensityUtils.dp2px(holder.itemView.context, 4f))
                        ).skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    )
                    .into(holder.getView<ImageView>(R.id.iv_cover))
                // Each label is hidden when its video id is null or empty.
                holder.setGone(R.id.tv_bz, TextUtils.isEmpty(item.bzVideoId))
                holder.setGone(R.id.tv_yc, TextUtils.isEmpty(item.videoId))
            }
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, CollectActivity::class.java)
            context.startActivity(intent)
        }
    }
}
