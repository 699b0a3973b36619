/*
 * Plays a song's video in an embedded web player and records the user's voice over it, saving each
 * take in the local database and listing the current song's takes below the player. initData reads
 * the song list and index from the launching intent, starts the video and loads the takes, while
 * initView wires the player, the record helper's three callbacks and every button. The isRecording
 * flag blocks song changes, back, full screen, re-record and the take list, so those actions only
 * show a toast while a take runs. Two kinds of timer tick every 100 ms: one advances the on-screen
 * recording time, and one per playback dialog drives that dialog's seek bar. Turning the screen to
 * landscape becomes full screen through onConfigurationChanged.
 */
package com.drasavo.karaoke.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import app.databinding.MusicPlayActivityBinding
import app.extensions.showToast
import com.permissionx.guolindev.PermissionX
import app.util.AppDialogs
import app.util.Md5Util

import com.lorveno.audiorecord.MediaRecordHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drasavo.karaoke.App
import com.drasavo.karaoke.R
import com.drasavo.karaoke.bean.SongInfo
import com.drasavo.karaoke.db.DBHelper
import com.drasavo.karaoke.db.RecordDB
import com.drasavo.karaoke.db.SongDB
import com.drasavo.karaoke.ui.base.XBaseActivity
import com.drasavo.karaoke.ui.view.XYoutubePlayerView
import com.core.base.utils.DensityUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mibenia.lorveno.helper.AdLoadManager

import java.io.File
import java.util.Timer
import java.util.TimerTask

import org.litepal.LitePal

class MusicPlayActivity : XBaseActivity<MusicPlayActivityBinding>() {

    /**
     * Set to true only in startRecording and to false in stopRecording; other classes can read it
     * but not change it.
     */
    var isRecording = false
        private set
    private lateinit var recordHelper: MediaRecordHelper
    /**
     * Filled from the "songInfo" extra; playNext and playPrevious walk it with wrap-around.
     */
    private var songList: List<SongInfo>? = null
    private var currentSong: SongInfo? = null
    private var progressTimer: Timer? = null
    /**
     * Each tick of this task adds 100 to playPosition, so playPosition holds the elapsed recording
     * time in milliseconds.
     */
    private var progressTask: RecordTimeTask? = null
    /**
     * Milliseconds shown in tvRecordTime; both stop callbacks reset it to 0 so the next take
     * counts from zero.
     */
    private var playPosition = 0
    /**
     * Set when a take starts and reset to 0 on stop; the record button ignores a stop tap until
     * 1500 ms have passed since this time.
     */
    private var recordStartTime: Long = 0
    /**
     * Stays at -1 until initData reads the "currentPosition" extra.
     */
    private var currentIndex = -1
    /**
     * modeBz loads the song's bzVideoId and modeYs loads its videoId; videoMode starts at modeYs
     * and initData sets it to modeYs again.
     */
    private val modeBz = 1
    private val modeYs = 2
    private var videoMode = modeYs
    /**
     * Mirrors the player state reported to PlayerCallback.onStateChange; the play button pauses or
     * plays based on it.
     */
    private var playing = false
    /**
     * Holds the take playback sheet; showRecordDialog dismisses any showing one before it builds
     * the next, so only one is open.
     */
    internal var playerDialog: BottomSheetDialog? = null
    /**
     * Changed only by enterFullscreen and exitFullscreen; onBackPressed checks it before anything
     * else.
     */
    var fullScreen = false
        private set
    private var youtubePlayer: XYoutubePlayerView? = null
    /**
     * Starts empty; loadRecordList replaces its contents with the current song's takes.
     */
    private val recordAdapter = RecordListAdapter(ArrayList())

    companion object {
        // Internal only for AdNextCallback, which runs after the ad; other callers use launchWithAd.
        internal fun launchActivity(context: Context, songInfo: List<SongInfo>, currentPosition: Int) {
            val intent = Intent(context, MusicPlayActivity::class.java)
            // These extra keys must match the ones initData reads.
            intent.putParcelableArrayListExtra("songInfo", ArrayList(songInfo))
            intent.putExtra("currentPosition", currentPosition)
            context.startActivity(intent)
        }
        // Loads ads with fixed arguments and gives AdNextCallback the same song list and position,
        // so the screen opens only after the ad step.
        fun launchWithAd(context: Context, songInfo: List<SongInfo>, currentPosition: Int) {
            val loadManager = AdLoadManager()
            loadManager.loadAdsInOrder(
                context, "P20", "P20", "P20", "P20", true, 6000, 1, null, true,
                AdNextCallback(loadManager, context, songInfo, currentPosition)
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_music_play
    }

    override fun initData() {

        // The caller must pass both extras with an index inside the list; the !! and the indexed
        // access below rely on this.
        songList = intent.getParcelableArrayListExtra("songInfo")
        currentIndex = intent.getIntExtra("currentPosition", -1)
        currentSong = songList!![currentIndex]
        videoMode = modeYs
        getBinding().tvTitlebarTitle.text = currentSong?.title
        getBinding().ivTitlebarBack.setOnClickListener { v: View? -> onBackPressed() }
        startVideoPlayback()
        // loadRecordList returns at once while currentSong is null, so only calls made after
        // currentSong is set fill the list.
        loadRecordList()
        updateModeButtons()
        updateCollectButton()
    }

    override fun initView() {
        youtubePlayer = getBinding().youtubePlayerView
        // Lets play() calls made from code start media without a user tap, as in onReady and when
        // recording starts.
        youtubePlayer?.settings?.mediaPlaybackRequiresUserGesture = false
        youtubePlayer?.setBackgroundColor(Color.parseColor("#000000"))
        // Uses the launcher icon as the video poster when the default poster is null.
        youtubePlayer?.setWebChromeClient(object : WebChromeClient() {
            override fun getDefaultVideoPoster(): Bitmap? {
                return if (super.getDefaultVideoPoster() == null) {
                    BitmapFactory.decodeResource(
                        this@MusicPlayActivity.resources,
                        R.mipmap.ic_launcher
                    )
                } else super.getDefaultVideoPoster()
            }
        })
        getBinding().recordWaveView.setDebug(false)
        recordHelper = MediaRecordHelper(this)
        // The first callback starts the video, the time counter and the wave display together with
        // the recording. The second stops and saves the recording, then reloads the list. The
        // third stops the recording and keeps the tips hidden; its deleted file is not saved.
        recordHelper.setCallbacks({
            youtubePlayer?.play()
            startProgressTimer()
            showPlayerView()
            val waveView = getBinding().recordWaveView
            waveView.bindRecorder(recordHelper.mediaRecord)
            waveView.startWave()
            getBinding().tvTips.visibility = View.GONE
            // Passes the id for the active mode to netViewModel.submitKglog; the empty observer
            // only keeps the returned data observed for this activity's lifecycle.
            fetchVideoSource()
        }, {
            youtubePlayer?.pause()
            playPosition = 0
            getBinding().recordWaveView.stopWave()
            // saveRecord runs before loadRecordList so the new take appears in the list.
            saveRecord()
            loadRecordList()
            hideCoverPanel()
            cancelTimers()
            getBinding().tvTips.visibility = View.VISIBLE
        }, {
            youtubePlayer?.pause()
            playPosition = 0
            getBinding().recordWaveView.stopWave()
            // stopRecording clears isRecording and resets the record animation, which the other
            // callbacks do not do here.
            stopRecording()
            hideCoverPanel()
            cancelTimers()
            getBinding().tvTips.visibility = View.GONE
        })
        (getBinding().recyclerView.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        getBinding().recyclerView.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        getBinding().recyclerView.adapter = recordAdapter
        // Tapping a take highlights it and opens its playback sheet, but not while a take is being
        // recorded.
        recordAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            if (isRecording) {
                showToast(getString(R.string.plz_record_stop))
                return@setOnItemChildClickListener
            }
            recordAdapter.selectedIndex = position
            recordAdapter.notifyDataSetChanged()
            showRecordDialog(position)
        }
        getBinding().ivFullScreen.setOnClickListener {
            if (isRecording) {
                showToast(getString(R.string.plz_record_stop))
                return@setOnClickListener
            }
            // This only asks for landscape; the layout changes in onConfigurationChanged once the
            // new orientation arrives.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        getBinding().lottieRecord.setOnClickListener {
            if (isRecording) {
                // Ignores early stop taps: for a start at 10000 ms and a tap at 11200 ms, 1200 <
                // 1500 and nothing happens.
                if (System.currentTimeMillis() - recordStartTime >= 1500) {
                    stopRecording()
                }
            } else {
                // Starts recording at once if the microphone permission is already granted,
                // otherwise asks for it.
                requestRecordPermission()
            }
        }
        // Switches to modeBz only when the song has a bzVideoId, then reloads the video for that
        // mode.
        getBinding().tvBz.setOnClickListener {
            if (TextUtils.isEmpty(currentSong?.bzVideoId)) {
                showToast(getString(R.string.video_no_bz))
                return@setOnClickListener
            }
            videoMode = modeBz
            updateModeButtons()
            playVideo()
        }
        // Switches to modeYs only when the song has a videoId, then reloads the video.
        getBinding().tvYs.setOnClickListener {
            if (TextUtils.isEmpty(currentSong?.videoId)) {
                showToast(getString(R.string.video_no_ys))
                return@setOnClickListener
            }
            videoMode = modeYs
            updateModeButtons()
            playVideo()
        }
        // Toggles the song's collected state in DBHelper, then reads the database again to redraw
        // the button.
        getBinding().tvSave.setOnClickListener {
            currentSong?.let {
                if (DBHelper.isCollected(it)) {
                    DBHelper.unCollectSong(it)
                } else {
                    DBHelper.collectSong(it)
                }
                updateCollectButton()
            }

        }
        getBinding().tvRerecord.setOnClickListener {
            if (isRecording) {
                showToast(getString(R.string.plz_record_stop))
            } else {
                // Re-record only rewinds the video to 0; it does not start a new take.
                youtubePlayer?.seekTo(0.0)
            }
        }
        getBinding().ivControlPlay.setOnClickListener {
            if (playing) {
                youtubePlayer?.pause()
            } else {
                youtubePlayer?.play()
            }
        }
        getBinding().ivControlPrev.setOnClickListener {
            playPrevious()
        }
        getBinding().ivControlNext.setOnClickListener {
            playNext()
        }
        hideCoverPanel()
        loadRecordList()
        updateModeButtons()
    }

    /**
     * Runs on the Timer's background thread, so it changes playPosition there and posts the text
     * update to the UI thread, where views may be changed.
     */
    inner class RecordTimeTask : TimerTask() {
        private fun updateTimeText(activity: MusicPlayActivity) {

            // Example: a playPosition of 65300 shows as "01:05".
            activity.getBinding().tvRecordTime.text = activity.formatTime(activity.playPosition)
        }

        override fun run() {
            playPosition += 100
            runOnUiThread { updateTimeText(this@MusicPlayActivity) }
        }
    }

    /**
     * Player events are wrapped in runOnUiThread, so view changes happen on the main thread
     * whatever thread the player calls from. onReady hides the spinner, shows the play button and
     * starts playback only if the activity is not paused and canPlay is true.
     */
    open inner class PlayerCallback : XYoutubePlayerView.PlayerListener {
        override fun onReady() {
            runOnUiThread {
                getBinding().pbLoading.visibility = View.INVISIBLE
                getBinding().ivControlPlay.visibility = View.VISIBLE
            }
            // isPaused is read here, before the posted block runs, not inside it.
            if (!isPaused) {
                runOnUiThread {
                    if (youtubePlayer?.canPlay == true) {
                        youtubePlayer?.play()
                    }
                }
            }
        }

        override fun onStateChange(state: XYoutubePlayerView.PlayerState?) {
            runOnUiThread {
                // Every state other than PLAYING counts as not playing and shows the start icon.
                if (state === XYoutubePlayerView.PlayerState.PLAYING) {
                    playing = true
                    getBinding().ivControlPlay.setImageResource(R.drawable.ic_music_controller_pause_play)
                } else {
                    playing = false
                    getBinding().ivControlPlay.setImageResource(R.drawable.ic_music_controller_start_play)
                }
            }
        }

        override fun onVideoLoaded(videoId: String?) {}
        override fun onProgressChanged(progress: Double) {}
        override fun onDurationChanged(duration: Double) {}
        override fun onError(error: String?) {}
        override fun onVideoIdChanged(videoId: String?) {}
        override fun onVideoTitleChanged(title: String?) {}
        override fun onPlaybackQualityChanged(quality: String?) {}
    }

    /**
     * True from onPause until the next onResume; it stops onReady from autoplaying while the
     * screen is in the background.
     */
    private var isPaused = false
    public override fun onPause() {
        super.onPause()
        isPaused = true
        youtubePlayer?.onPause()
    }

    public override fun onResume() {
        super.onResume()
        isPaused = false
        youtubePlayer?.onResume()
    }

    public override fun onDestroy() {
        // Timers stop first, then the take is ended, the player is released and the floating
        // service's player is closed, all before super.onDestroy.
        cancelTimers()
        stopRecording()
        youtubePlayer?.release()

        App.floatingService?.closePlayer()
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape enters full screen and any other orientation leaves it.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullscreen()
        } else {
            exitFullscreen()
        }
    }

    override fun onBackPressed() {
        // Back leaves full screen first, back to portrait. While recording it only shows a toast,
        // and otherwise it closes the screen.
        if (fullScreen) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            exitFullscreen()
        } else if (isRecording) {
            showToast(getString(R.string.plz_record_stop))
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Moves forward with wrap-around: with 3 songs at index 2, the index becomes 3, which is past
     * 2, so it goes back to 0.
     */
    private fun playNext() {
        if (isRecording) {
            showToast(getString(R.string.plz_record_stop))
            return
        }
        songList?.let {
            if (it.isNotEmpty()) {
                currentIndex += 1
                if (currentIndex > it.size - 1) {
                    currentIndex = 0
                }
                currentSong = it[currentIndex]
                refreshSongInfo()
            }
        }
    }

    /**
     * Moves back with wrap-around: from index 0 the index becomes -1 and is set to size - 1.
     */
    private fun playPrevious() {
        if (isRecording) {
            showToast(getString(R.string.plz_record_stop))
            return
        }
        songList?.let {
            if (it.isNotEmpty()) {
                currentIndex -= 1
                if (currentIndex < 0) {
                    currentIndex = it.size - 1
                }
                currentSong = it[currentIndex]
                refreshSongInfo()
            }
        }
    }

    /**
     * Uses whole-number division: 3725000 ms is 3725 s, which gives 1 h, 2 min and 5 s, shown as
     * "01:02:05". 65000 ms shows as "01:05", with no hours part.
     */
    internal fun formatTime(ms: Int): String {
        val totalSeconds = ms / 1000
        val seconds = totalSeconds % 60
        // Minutes are taken modulo 60 because full hours are shown in their own field.
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    /**
     * Saves nothing if the helper's file path is empty or the file is missing. A song id of 0 also
     * saves no row.
     */
    private fun saveRecord() {
        val filePath = recordHelper.recordFilePath
        if (TextUtils.isEmpty(filePath) || !File(filePath).exists()) return
        if (currentSong?.songId != 0L) {
            // Each new take gets the highest fileNum stored for this song plus one; with takes 1
            // and 2 stored, the new take is 3 and its nickName is "3".
            val max: Int = LitePal.where("songId = ?", "${currentSong?.songId}").max(RecordDB::class.java, "fileNum", Int::class.java)
            val nickName = "${max + 1}"
            val record = RecordDB()
            record.songId = currentSong?.songId
            record.songTitle = currentSong?.title
            record.filePath = filePath
            record.fileNum = max + 1
            record.creatTime = System.currentTimeMillis()
            record.nickName = nickName
            record.coverUrl = currentSong?.cover
            record.save()
        }
    }

    /**
     * Builds a bottom sheet that plays one saved take through its own MediaPlayer and Timer, with
     * controls for play, seek, delete and moving to the previous or next take.
     */
    private fun showRecordDialog(position: Int) {
        // The old dialog is dismissed before a new one replaces it. Its dismiss listener then
        // cancels that dialog's timer and stops and releases its MediaPlayer.
        if (playerDialog?.isShowing == true) {
            playerDialog?.dismiss()
        }
        playerDialog = BottomSheetDialog(this, R.style.CommontDialogStyle)
        playerDialog!!.setContentView(R.layout.dialog_record_play)
        playerDialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        val rlContent = playerDialog?.findViewById<RelativeLayout>(R.id.rl_content)!!
        val ivClose = playerDialog?.findViewById<ImageView>(R.id.iv_close)!!
        val tvDelete = playerDialog?.findViewById<TextView>(R.id.tv_delete)!!
        val playerSeekBar = playerDialog?.findViewById<SeekBar>(R.id.pb_music)!!
        val params = rlContent.layoutParams
        // Makes the sheet as tall as llContent, as last measured.
        params.height = getBinding().llContent.measuredHeight
        rlContent.layoutParams = params
        playerDialog?.show()
        // Local play state of this sheet. It starts as true because the player has not been
        // started.
        var isPause = true
        val mediaPlayer = MediaPlayer()
        val recordDB = recordAdapter.data[position]
        // The player is prepared in a blocking call only if the file exists; any failure is caught
        // and leaves the player unprepared.
        if (!TextUtils.isEmpty(recordDB.filePath) && File(recordDB.filePath!!).exists()) {
            try {
                mediaPlayer.setDataSource(this, Uri.parse(recordDB.filePath))
                mediaPlayer.prepare()
            } catch (e: Exception) {
            }
        }
        // A fresh Timer for each sheet, cancelled by the dismiss listener below.
        val timer = Timer()
        playerDialog?.setOnDismissListener {
            timer.cancel()
            try {
                mediaPlayer.stop()
                mediaPlayer.release()
            } catch (e: Exception) {}
        }
        ivClose.setOnClickListener {
            playerDialog?.dismiss()
        }
        tvDelete.setOnClickListener {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(getString(R.string.video_record_delete))
            builder.setNegativeButton(getString(R.string.cancel)) { dialog, which -> dialog.dismiss() }
            builder.setPositiveButton(getString(R.string.delete)) { dialog, which ->
                recordDB.delete()
                recordAdapter.selectedIndex = -1
                recordAdapter.data.removeAt(position)
                recordAdapter.notifyItemRemoved(position)
                dialog.dismiss()
                playerDialog?.dismiss()
            }
            builder.show()
        }
        // Every 100 ms the task is given this player and this seek bar, starting with no delay.
        val timerTask: TimerTask = ProgressTimerTask(mediaPlayer, this@MusicPlayActivity, playerSeekBar)
        timer.schedule(timerTask, 0, 100)
        playerSeekBar.setOnSeekBarChangeListener(
            ProgressSeekListener(mediaPlayer)
        )
        // When the take ends, the icon goes back to play and isPause is set, so the next tap calls
        // start again.
        mediaPlayer.setOnCompletionListener {
            playerDialog?.findViewById<ImageView>(R.id.iv_play)
                ?.setImageResource(R.drawable.ic_music_controller_start_play)
            isPause = true
        }
        playerDialog?.findViewById<View>(R.id.iv_play)?.setOnClickListener {
            try {
                if (isPause) {
                    mediaPlayer.start()
                    playerDialog?.findViewById<ImageView>(R.id.iv_play)
                        ?.setImageResource(R.drawable.ic_music_controller_pause_play)
                    isPause = false
                } else {
                    mediaPlayer.pause()
                    playerDialog?.findViewById<ImageView>(R.id.iv_play)
                        ?.setImageResource(R.drawable.ic_music_controller_start_play)
                    isPause = true
                }
            } catch (e: Exception) {
            }
        }
        playerDialog?.findViewById<View>(R.id.iv_prev)?.setOnClickListener {
            // Opens the previous take only if there is one. This sheet's player and timer are
            // stopped first, then showRecordDialog replaces the sheet and selectRecord moves the
            // highlight.
            val index = position - 1
            if (index >= 0) {
                try {
                    mediaPlayer.stop()
                    mediaPlayer.release()
                    timer.cancel()
                    timerTask.cancel()
                } catch (ignored: java.lang.Exception) {
                }
                showRecordDialog(index)
                selectRecord(index)
            } else {
                showToast(getString(R.string.video_record_first))
            }
        }
        playerDialog?.findViewById<View>(R.id.iv_next)?.setOnClickListener {
            // The upper bound is the current size of the adapter's data; at the last take a toast
            // is shown instead.
            val index = position + 1
            if (index < recordAdapter.data.size) {
                try {
                    mediaPlayer.stop()
                    mediaPlayer.release()
                    timer.cancel()
                    timerTask.cancel()
                } catch (ignored: java.lang.Exception) {
                }
                showRecordDialog(index)
                selectRecord(index)
            } else {
                showToast(getString(R.string.video_record_last))
            }
        }
    }

    /**
     * Hides every child of llPager except the play container, sets the window's full screen flag
     * and lets the container fill its parent.
     */
    private fun enterFullscreen() {
        fullScreen = true
        for (i in 0 until getBinding().llPager.childCount) {
            if (getBinding().llPager.getChildAt(i).id != R.id.fl_play_container) {
                getBinding().llPager.getChildAt(i).visibility = View.GONE
            }
        }
        window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        getBinding().flPlayContainer.layoutParams = params
    }

    /**
     * Shows the other llPager children again and gives the container back its fixed 210 dp height.
     */
    private fun exitFullscreen() {
        fullScreen = false
        for (i in 0 until getBinding().llPager.childCount) {
            if (getBinding().llPager.getChildAt(i).id != R.id.fl_play_container) {
                getBinding().llPager.getChildAt(i).visibility = View.VISIBLE
            }
        }
        window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 210f))
        getBinding().flPlayContainer.layoutParams = params
    }

    /**
     * Shows the mode card and hides the recording time when no take is running.
     */
    private fun hideCoverPanel() {
        getBinding().tvRecordTime.visibility = View.GONE
        getBinding().cardPlayModel.visibility = View.VISIBLE
    }

    /**
     * During a take, shows the recording time in place of the mode card.
     */
    private fun showPlayerView() {
        getBinding().tvRecordTime.visibility = View.VISIBLE
        getBinding().cardPlayModel.visibility = View.GONE
    }

    /**
     * The path passed to the helper is "RecordFile" followed by the MD5 of the song id, so all
     * takes of one song share it. The current time in milliseconds is passed as a string to tell
     * takes apart.
     */
    private fun startRecording() {
        recordStartTime = System.currentTimeMillis()
        isRecording = true
        getBinding().lottieRecord.playAnimation()
        val time = System.currentTimeMillis()
        val filePath = "RecordFile" + File.separator + Md5Util.md5("${currentSong?.songId}")
        recordHelper.startRecord(filePath, "$time")
    }

    /**
     * Can be called when no take is running, as onDestroy does; then only the animation and the
     * fields are reset.
     */
    private fun stopRecording() {
        if (isRecording) {
            recordHelper.stopRecord()
        }
        getBinding().lottieRecord.cancelAnimation()
        getBinding().lottieRecord.setProgress(0f)
        isRecording = false
        recordStartTime = 0
    }

    private fun fetchVideoSource() {
        // An empty id is used if videoMode is neither mode.
        val id = if (videoMode == modeBz) currentSong?.bzVideoId else if (videoMode == modeYs) currentSong?.videoId else ""
        netViewModel.submitKglog(id).observe(this, Observer { })
    }

    /**
     * Highlights the take, redraws the list and scrolls it so the take can be seen.
     */
    private fun selectRecord(position: Int) {
        recordAdapter.selectedIndex = position
        recordAdapter.notifyDataSetChanged()
        getBinding().recyclerView.smoothScrollToPosition(position)
    }

    /**
     * Redraws everything that depends on currentSong after playNext or playPrevious changes the
     * index.
     */
    private fun refreshSongInfo() {
        getBinding().tvTitlebarTitle.text = currentSong?.title
        playVideo()
        updateCollectButton()
        hideCoverPanel()
        loadRecordList()
        updateModeButtons()
    }

    /**
     * The active mode's button gets the highlight colours and the other button gets the grey ones;
     * any other videoMode leaves both unchanged.
     */
    private fun updateModeButtons() {
        if (videoMode == modeBz) {
            getBinding().tvBz.setTextColor(Color.parseColor("#ffffff"))
            getBinding().tvBz.setBackgroundColor(Color.parseColor("#F12D77"))
            getBinding().tvYs.setTextColor(Color.parseColor("#333333"))
            getBinding().tvYs.setBackgroundColor(Color.parseColor("#d3d3d3"))
        } else if (videoMode == modeYs) {
            getBinding().tvYs.setTextColor(Color.parseColor("#ffffff"))
            getBinding().tvYs.setBackgroundColor(Color.parseColor("#F12D77"))
            getBinding().tvBz.setTextColor(Color.parseColor("#333333"))
            getBinding().tvBz.setBackgroundColor(Color.parseColor("#d3d3d3"))
        }
    }

    /**
     * A cancelled java.util.Timer cannot take new tasks, so each take creates a new Timer and
     * task; cancelTimers cancels both.
     */
    private fun startProgressTimer() {
        progressTimer = Timer()
        progressTask = RecordTimeTask()
        progressTimer?.schedule(progressTask, 0, 100)
    }

    private fun startVideoPlayback() {
        playVideo()
    }

    /**
     * Shows the spinner until PlayerCallback.onReady. LifecycleRegistry ignores an observer that
     * is already added, so repeat calls do not register the player twice. If App.notice is set,
     * the update dialog is shown and no video is loaded.
     */
    private fun playVideo() {
        getBinding().pbLoading.visibility = View.VISIBLE
        getBinding().ivControlPlay.visibility = View.INVISIBLE
        lifecycle.addObserver(youtubePlayer!!)
        val notice = App.notice
        if (notice != null) {
            AppDialogs.showUpdateDialog(this, notice)
        } else {
            // A missing id for the active mode becomes an empty string.
            val videoId = (if (videoMode == modeBz) currentSong?.bzVideoId else if (videoMode == modeYs) currentSong?.videoId else "") ?: ""
            youtubePlayer?.loadVideo(videoId, PlayerCallback())
        }
    }

    /**
     * Reads SongDB directly: the song counts as collected only if a row exists and its isLocalSave
     * is true.
     */
    private fun updateCollectButton() {
        val song = currentSong ?: return
        val songDB = LitePal.where("songId = ?", "${song.songId}").findFirst(SongDB::class.java)
        if (songDB != null && songDB.isLocalSave) {
            getBinding().tvSave.text = getString(R.string.collected)
            getBinding().tvSave.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_tab_save, 0, 0)
        } else {
            getBinding().tvSave.text = getString(R.string.collect)
            getBinding().tvSave.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_tab_save_normal, 0, 0)
        }
    }

    /**
     * Lists the song's takes newest first and clears any highlight. It does nothing when there is
     * no song or the song id is 0.
     */
    private fun loadRecordList() {
        if (currentSong == null || currentSong!!.songId == 0L) return
        val recordDBS = LitePal.where("songId = ?", "${currentSong!!.songId}")
            .order("creatTime desc")
            .find(RecordDB::class.java)
        recordAdapter.selectedIndex = -1
        recordAdapter.setList(recordDBS)
    }

    private fun cancelTimers() {
        progressTask?.cancel()
        progressTimer?.cancel()
    }

    /**
     * selectedIndex is the highlighted row, and -1 means none. Registering rl_item as a child
     * click view is what makes the activity's setOnItemChildClickListener fire.
     */
    inner class RecordListAdapter(data: MutableList<RecordDB>) : BaseQuickAdapter<RecordDB, BaseViewHolder>(R.layout.item_user_record, data) {
        var selectedIndex = -1
        init {
            addChildClickViewIds(R.id.rl_item)
        }

        public override fun convert(holder: BaseViewHolder, item: RecordDB) {
            // The highlight is drawn for the row whose position equals selectedIndex.
            if (holder.adapterPosition == selectedIndex) {
                holder.setBackgroundResource(R.id.rl_item, R.drawable.shape_record_choose_bg)
            } else {
                holder.setBackgroundResource(R.id.rl_item, 0)
            }
            holder.setText(R.id.tv_nickname, this@MusicPlayActivity.getString(R.string.video_record_nickname) + item.nickName)
            // The cover is center-cropped with 4 dp rounded corners and is not cached on disk.
            Glide.with(context).load(item.coverUrl)
                .apply(RequestOptions().transform(
                    CenterCrop(),
                    RoundedCorners(
                        DensityUtils.dp2px(
                            context,
                            4f
                        )
                    )
                )
                    .placeholder(R.drawable.shape_glide_placeholder_bg)
                    .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE)
                )
                .into(holder.getView<ImageView>(R.id.iv_cover))
        }
    }

    /**
     * If the permission is granted in the request, nothing happens from the request callback;
     * recording starts on the next tap of the record button.
     */
    private fun requestRecordPermission() {
        if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
            startRecording()
            return
        }
        PermissionX.init(this)
            .permissions("android.permission.RECORD_AUDIO")
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(deniedList, getString(R.string.permission_denied_setting), getString(R.string.confirm), getString(R.string.cancel))
            }
            .onExplainRequestReason { scope, deniedList ->  }
            .request { allGranted, grantedList, deniedList ->  }
    }
}
