/*
 * Lists saved recordings from the LitePal RecordDB table, newest first, and plays the tapped one
 * in a bottom sheet. onResume reloads the list each time the fragment returns. Tapping a row's
 * cl_item view calls showPlayDialog, which builds a fresh MediaPlayer, a Timer driving
 * PlaybackProgressTask and a ProgressSeekListener for seeking. Dismissing the dialog cancels that
 * timer and releases that player. The previous and next buttons tear both down and then call
 * showPlayDialog again for the neighbouring position. Deleting removes the row from both the
 * database and the adapter.
 */
package com.drasavo.karaoke.ui.fragment

import android.content.DialogInterface
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.base.BaseNetFragment
import app.databinding.FragmentWorkBinding
import app.extensions.showToast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.core.base.utils.DensityUtils
import com.drasavo.karaoke.R
import com.drasavo.karaoke.db.RecordDB
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Timer
import org.litepal.LitePal

class WorkFragment : BaseNetFragment<FragmentWorkBinding>() {

    companion object {

        fun newInstance() = WorkFragment()
    }

    /**
     * Read by PlaybackProgressTask to find the elapsed-time view; holds the most recently created
     * dialog.
     */
    internal var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Starts empty; onResume fills it.
     */
    private var workListAdapter = WorkListAdapter(arrayListOf())

    /**
     * Converts milliseconds to mm:ss, or to hh:mm:ss once an hour is reached, dropping leftover
     * milliseconds. For 3725000 ms, sec is 3725, giving 01:02:05, while 65000 ms gives 01:05.
     */
    internal fun formatDuration(totalTime: Int): String {
        val sec = totalTime / 1000
        val ss = sec.rem(60)
        val mm = sec / 60 % 60
        val hh = sec / 3600
        return if (hh > 0) {
            String.format("%02d:%02d:%02d", hh, mm, ss)
        } else {
            String.format("%02d:%02d", mm, ss)
        }
    }

    /**
     * Each call owns its own player, timer and isPause flag, captured by the listeners. A later
     * call reaches an earlier dialog's state only by dismissing that dialog.
     */
    private fun showPlayDialog(position: Int) {
        // Only one playback dialog exists at a time; dismissing the old one runs its listener,
        // which cancels its timer and stops and releases that player.
        if (bottomSheetDialog?.isShowing == true) {
            bottomSheetDialog?.dismiss()
        }
        bottomSheetDialog =
            BottomSheetDialog(
                context!!,
                R.style.CommontDialogStyle
            )
        bottomSheetDialog?.setContentView(R.layout.dialog_record_play)
        bottomSheetDialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // These views must exist in dialog_record_play; the !! throws otherwise.
        val rlContent = bottomSheetDialog?.findViewById<RelativeLayout>(R.id.rl_content)!!
        val closeView = bottomSheetDialog?.findViewById<ImageView>(R.id.iv_close)!!
        val deleteTv = bottomSheetDialog?.findViewById<TextView>(R.id.tv_delete)!!
        val pbMusic = bottomSheetDialog?.findViewById<SeekBar>(R.id.pb_music)!!
        val layoutParams = rlContent.layoutParams
        // Content area takes half the screen height.
        layoutParams.height = DensityUtils.getScreenHeight(context) / 2
        rlContent.layoutParams = layoutParams
        bottomSheetDialog?.show()
        // Nothing plays until the play button is pressed; true means the next tap starts playback.
        var isPause = true
        val mediaPlayer = MediaPlayer()
        val recordDB = workListAdapter.data[position]
        // If the path is empty, the file is missing or preparation throws, the dialog still opens
        // with an unprepared player. The progress task and the play button catch the resulting
        // errors.
        if (!TextUtils.isEmpty(recordDB.filePath)) {
            val file = recordDB.filePath?.let { File(it) }
            if (file?.exists() == true) {
                try {
                    mediaPlayer.setDataSource(context!!, Uri.parse(recordDB.filePath))
                    mediaPlayer.prepare()
                } catch (e: Exception) {

                }
            }
        }
        // Updates the elapsed time and the progress bar every 100 ms
        val timer = Timer()
        // Runs on every dismissal: the close button, a confirmed delete, or replacement by a newer
        // dialog. The try absorbs errors when the previous or next button has already released
        // this player.
        bottomSheetDialog?.setOnDismissListener {
            timer.cancel()
            try {
                mediaPlayer.stop()
                mediaPlayer.release()
            } catch (e: Exception) {

            }
        }
        closeView.setOnClickListener {
            bottomSheetDialog?.dismiss()
        }
        deleteTv.setOnClickListener {
            // Asks for confirmation; only the positive button deletes.
            val dialog = AlertDialog.Builder(context!!)
            dialog.setTitle(getString(R.string.video_record_delete))
            dialog.setNegativeButton(getString(R.string.cancel)) { dialogInterface: DialogInterface, n: Int ->
                dialogInterface.dismiss()
            }
            dialog.setPositiveButton(getString(R.string.delete)) { dialogInterface: DialogInterface, n: Int ->
                recordDB.delete()
                workListAdapter.data.removeAt(position)
                workListAdapter.notifyItemRemoved(position)
                dialogInterface.dismiss()
                bottomSheetDialog?.dismiss()
            }
            dialog.show()
        }
        val timerTask = PlaybackProgressTask(mediaPlayer, this, pbMusic)
        // First run is immediate, then every 100 ms on the timer's own thread; the task posts its
        // view updates to the UI thread.
        timer.schedule(timerTask, 0, 100)
        // Seeking happens only when the user releases the bar, not while dragging.
        pbMusic.setOnSeekBarChangeListener(ProgressSeekListener(mediaPlayer))
        // At the end of the track, resets the icon and the flag so the next tap plays again.
        mediaPlayer.setOnCompletionListener {
            bottomSheetDialog?.findViewById<ImageView>(R.id.iv_play)
                ?.setImageResource(R.drawable.ic_music_controller_start_play)
            isPause = true
        }
        bottomSheetDialog?.findViewById<View>(R.id.iv_play)?.setOnClickListener {
            try {
                // Toggles between start and pause, keeping the icon and flag in step; errors from
                // an unprepared player are ignored.
                if (isPause) {
                    mediaPlayer.start()
                    bottomSheetDialog?.findViewById<ImageView>(R.id.iv_play)
                        ?.setImageResource(R.drawable.ic_music_controller_pause_play)
                    isPause = false
                } else {
                    mediaPlayer.pause()
                    bottomSheetDialog?.findViewById<ImageView>(R.id.iv_play)
                        ?.setImageResource(R.drawable.ic_music_controller_start_play)
                    isPause = true
                }
            } catch (e: Exception) {

            }
        }
        bottomSheetDialog?.findViewById<View>(R.id.iv_prev)?.setOnClickListener {
            // The first row has no predecessor, so a toast is shown instead.
            if (position - 1 < 0) {
                context?.showToast(getString(R.string.video_record_first))
                return@setOnClickListener
            }
            // Stops this player and its timer before the new dialog replaces this one.
            try {
                mediaPlayer.stop()
                mediaPlayer.release()
                timer.cancel()
                timerTask.cancel()
            } catch (e: Exception) {

            }
            // Opens the neighbour, then scrolls the list to it.
            showPlayDialog(position - 1)
            scrollToPosition(position - 1)
        }
        bottomSheetDialog?.findViewById<View>(R.id.iv_next)?.setOnClickListener {
            // The last row has no successor, so a toast is shown instead.
            if (position + 1 >= workListAdapter.data.size) {
                context?.showToast(getString(R.string.video_record_last))
                return@setOnClickListener
            }
            try {
                mediaPlayer.stop()
                mediaPlayer.release()
                timer.cancel()
                timerTask.cancel()
            } catch (e: Exception) {

            }
            showPlayDialog(position + 1)
            scrollToPosition(position + 1)
        }
    }

    private fun scrollToPosition(pos: Int) {
        // Rebinds every row before scrolling to the given position.
        workListAdapter.notifyDataSetChanged()
        binding.recyclerView.smoothScrollToPosition(pos)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = workListAdapter
        // Fires only for cl_item, registered in the adapter's init; position indexes the adapter
        // data.
        workListAdapter.setOnItemChildClickListener { _, _, position -> showPlayDialog(position) }
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // Newest first by creatTime; reloading on each resume picks up recordings saved while the
        // fragment was hidden.
        val list = LitePal.order("creatTime desc").find(RecordDB::class.java)
        workListAdapter.setList(list)
    }

    override
    fun getLayoutId(): Int {
        return R.layout.fragment_work
    }

    /**
     * Inner, so convert can call the fragment's getString.
     */
    inner class WorkListAdapter(data: MutableList<RecordDB>) :
        BaseQuickAdapter<RecordDB, BaseViewHolder>(
            R.layout.item_work_list,
            data
        ) {
        /**
         * Formats creatTime for the row's time label.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        init {
            addChildClickViewIds(R.id.cl_item)
        }

        override fun convert(holder: BaseViewHolder, item: RecordDB) {
            holder.setText(R.id.tv_desc, getString(R.string.video_record_nickname) + item.nickName)
                .setText(R.id.tv_title, item.songTitle)
                .setText(R.id.tv_time, dateFormat.format(item.creatTime))
            // Crops the cover to fill and rounds it by 4 dp. With disk caching off, images not in
            // memory are fetched from the source again.
            Glide.with(context)
                .load(item.coverUrl)
                .apply(
                    RequestOptions()
                        .transform(
                            CenterCrop(),
                            RoundedCorners(
                                DensityUtils.dpToPx(context, 4F)
                            )
                        )
                        .placeholder(R.drawable.shape_glide_placeholder_bg)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                )
                .into(holder.getView<ImageView>(R.id.iv_cover))
        }
    }
}
