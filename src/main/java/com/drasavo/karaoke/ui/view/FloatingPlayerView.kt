/*
 * A system overlay at the bottom of the screen: a play bar by default and a full-page player when
 * tapped, with the playlist as a panel over that page. One player view moves between the bar and
 * page containers, so playback continues across the switch. setPlaylist adds the window on its
 * first call and starts a song through playAt. Player callbacks are posted to the main thread,
 * where they update both play icons and advance the list. hideFloating and restoreFloating remove
 * and re-add the window and keep its state.
 */
package com.drasavo.karaoke.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.MusicListDialogBinding
import app.databinding.MusicPlayFragmentBinding
import app.databinding.PlayBarBinding
import app.databinding.YoutubePlayerViewBinding
import app.format.formatCount
import app.util.AppDialogs
import app.util.ClickDebouncer
import com.drasavo.karaoke.R
import com.drasavo.karaoke.bean.KaraokeEventInfo
import com.drasavo.karaoke.bean.SongInfo
import com.drasavo.karaoke.db.DBHelper
import com.drasavo.karaoke.ui.adapter.SongListRvAdapter
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 悬浮播放器（系统悬浮窗，贴在屏幕底部）：平时是 item_home_play_bar 播放条，点开是 fragment_music_play 全屏页，
 * 播放列表在 dialog_music_list 面板里。播放器（view_youtube_player）在两者之间移动，播放不中断。
 */
@SuppressLint("ViewConstructor")
class FloatingPlayerView(context: Context, private val windowManager: WindowManager) :
    FrameLayout(ContextThemeWrapper(context, R.style.AppTheme)) {

    /**
     * Inflates through the themed wrapper that getContext returns, so the layouts get AppTheme
     * whatever context was passed in.
     */
    private val inflater = LayoutInflater.from(getContext())
    private val bar = PlayBarBinding.inflate(inflater, this, false)
    private val page = MusicPlayFragmentBinding.inflate(inflater, this, false)
    /**
     * Inflated against the page root for its layout params but not attached; init adds it to the
     * page so the panel covers it.
     */
    private val listPanel = MusicListDialogBinding.inflate(inflater, page.root as ViewGroup, false)
    /**
     * Has no parent at first; init places it in the bar, and showFull moves it.
     */
    private val playerBinding = YoutubePlayerViewBinding.inflate(inflater)
    private val player get() = playerBinding.youtubePlayerView
    private val listAdapter = SongListRvAdapter(ArrayList())
    private val callback = PlayerCallback()
    private val mainHandler = Handler(Looper.getMainLooper())

    /** 从 Service 启动 Activity（分享）需要 NEW_TASK */
    private val taskContext = object : ContextWrapper(context) {
        override fun startActivity(intent: Intent) = super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Height, y and flags are left to updateWindow, which must run before the first addView.
     * Android O and later need TYPE_APPLICATION_OVERLAY for app overlays.
     */
    private val params = WindowManager.LayoutParams().apply {
        @Suppress("DEPRECATION")
        type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else WindowManager.LayoutParams.TYPE_PHONE
        format = PixelFormat.TRANSLUCENT
        // With bottom gravity, y counts up from the bottom edge, which is how updateWindow lifts
        // the bar above the tabs.
        gravity = Gravity.BOTTOM
        width = WindowManager.LayoutParams.MATCH_PARENT
    }

    /** true：MainActivity 在前台，播放条放在底部 tab 之上 */
    private val marginObserver = Observer<Boolean> {
        // While the window is removed, updateWindow only writes params, and the next addView picks
        // them up.
        aboveTabs = it
        updateWindow()
    }

    /**
     * setPlaylist makes a copy, so later changes to the caller's list cannot shift index.
     */
    private var songs: List<SongInfo> = emptyList()
    private var index = 0
    private var singerName: String? = null
    private var playing = false
    private var full = false
    private var aboveTabs = false
    /**
     * added means the view is in the WindowManager now; hidden means hideFloating took it out and
     * restoreFloating may bring it back. Both start false, so restoreFloating does nothing before
     * the first setPlaylist.
     */
    private var added = false
    private var hidden = false
    private var resumeOnRestore = false
    /**
     * When hideFloating is called while the window is already out and karaoke is open, it sets
     * keepHidden, and the next restoreFloating only clears that flag instead of showing the
     * window; the one after that shows it.
     */
    private var karaokeOpen = false
    private var keepHidden = false

    init {
        addView(bar.root)
        addView(page.root)
        (page.root as ViewGroup).addView(listPanel.root)
        page.root.visibility = GONE
        listPanel.root.visibility = GONE
        bar.flWbContainer.addView(playerBinding.root)
        listPanel.recyclerView.layoutManager = LinearLayoutManager(getContext())
        listPanel.recyclerView.adapter = listAdapter

        bar.root.setOnClickListener { showFull(true) }
        bar.ivPlay.setOnClickListener { togglePlay() }
        page.ivControlPlay.setOnClickListener { togglePlay() }
        page.ivTitlebarBack.setOnClickListener { showFull(false) }
        // Wraps around: from index 0 of five songs it goes to 4. With no songs it asks for -1,
        // which playAt ignores.
        page.ivControlPrev.setOnClickListener { playAt(if (index > 0) index - 1 else songs.size - 1) }
        // Wraps from the last song to 0; with no songs, playAt(0) finds nothing and returns.
        page.ivControlNext.setOnClickListener { playAt(if (index < songs.size - 1) index + 1 else 0) }
        page.tvSave.setOnClickListener {
            songs.getOrNull(index)?.let {
                DBHelper.collectSong(it)
                updateCollect(it)
            }
        }
        page.tvShare.setOnClickListener { songs.getOrNull(index)?.let { share(it) } }
        page.tvList.setOnClickListener { listPanel.root.visibility = VISIBLE }
        listPanel.ivClose.setOnClickListener { listPanel.root.visibility = GONE }
        listAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.cl_item -> {
                    listPanel.root.visibility = GONE
                    playAt(position)
                }
                R.id.iv_share -> share(songs[position])
            }
        }
        page.tvKaraoke.setOnClickListener { karaoke() }
        // observeForever is not bound to a lifecycle, so unobserveMargin must be called before
        // this view is dropped, or the bus keeps holding the observer and this view.
        LiveEventBus.get("is_main_floating_margin", Boolean::class.java).observeForever(marginObserver)
    }

    /** 替换播放列表并播放 position 处的歌曲；窗口未显示时加到 WindowManager */
    fun setPlaylist(songs: List<SongInfo>, position: Int, singerName: String?) {
        this.songs = songs.toList()
        this.singerName = singerName
        listAdapter.setList(this.songs)
        listPanel.tvTitle.text = context.getString(R.string.player_list_title, this.songs.size)
        // On the first show, or the first after hideFloating, updateWindow fills params before
        // addView and skips updateViewLayout, since added is still false. Clearing hidden makes a
        // later restoreFloating a no-op.
        if (!added) {
            updateWindow()
            windowManager.addView(this, params)
            added = true
            hidden = false
            // 让各页面为播放条留出底部空间
            LiveEventBus.get("on_floating_player_full", Boolean::class.java).post(full)
        }
        // A position outside the list leaves the previous song and index in place.
        playAt(position)
    }

    /** 移除窗口（保留状态）并暂停，restoreFloating 时恢复 */
    fun hideFloating() {
        // 卡拉OK页打开时进入后台：回到前台的 restoreFloating 不恢复
        if (!added) { keepHidden = karaokeOpen; return }
        // Remembered so that restoreFloating resumes only what was playing.
        resumeOnRestore = playing
        player.pause()
        windowManager.removeView(this)
        added = false
        hidden = true
    }

    /** 仅恢复 hideFloating 隐藏的窗口，可反复调用；卡拉OK页打开期间只在它关闭时恢复 */
    fun restoreFloating() {
        if (!hidden) return
        if (keepHidden) { keepHidden = false; return }
        karaokeOpen = false
        hidden = false
        windowManager.addView(this, params)
        added = true
        // Plays only if hideFloating saw playback or onReady arrived while the window was hidden.
        if (resumeOnRestore) player.play()
        resumeOnRestore = false
    }

    fun unobserveMargin() {
        LiveEventBus.get("is_main_floating_margin", Boolean::class.java).removeObserver(marginObserver)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // 全屏页可获取焦点，返回键回到播放条
        if (full && event.keyCode == KeyEvent.KEYCODE_BACK) {
            // Acts on ACTION_UP but consumes both down and up, so one press closes the page once
            // and no other handler sees the key.
            if (event.action == KeyEvent.ACTION_UP) showFull(false)
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    private fun playAt(position: Int) {
        val song = songs.getOrNull(position) ?: return
        index = position
        setPlaying(false)
        bar.tvTitle.text = song.title
        page.tvTitlebarTitle.text = song.title
        // Uses the song's own singer first, then the list's singerName, then an empty string.
        val singer = if (song.singerName.isNullOrEmpty()) singerName else song.singerName
        page.tvSinger.text = context.getString(R.string.player_singer_views, singer ?: "", formatCount(song.viewCount))
        updateCollect(song)
        if (song.videoId != null) DBHelper.saveSong(song)
        player.loadVideo(song.videoId ?: "", callback)
    }

    private fun togglePlay() {
        // The icons do not change here; they change when onStateChange reports the new state.
        if (playing) player.pause() else player.play()
    }

    private fun setPlaying(on: Boolean) {
        playing = on
        val icon = if (on) R.drawable.ic_music_controller_pause_play else R.drawable.ic_music_controller_start_play
        bar.ivPlay.setImageResource(icon)
        page.ivControlPlay.setImageResource(icon)
    }

    private fun showFull(on: Boolean) {
        full = on
        bar.root.visibility = if (on) GONE else VISIBLE
        page.root.visibility = if (on) VISIBLE else GONE
        listPanel.root.visibility = GONE
        (playerBinding.root.parent as ViewGroup).removeView(playerBinding.root)
        (if (on) page.flPlayContainer else bar.flWbContainer).addView(playerBinding.root)
        updateWindow()
        LiveEventBus.get("on_floating_player_full", Boolean::class.java).post(on)
    }

    private fun updateWindow() {
        params.height = if (full) WindowManager.LayoutParams.MATCH_PARENT else WindowManager.LayoutParams.WRAP_CONTENT
        // With aboveTabs set and the bar showing, y is player_main_tabs_height pixels; the full
        // page always sits at 0.
        params.y = if (aboveTabs && !full) resources.getDimensionPixelSize(R.dimen.player_main_tabs_height) else 0
        // 播放条不抢焦点；全屏页要接收返回键
        params.flags = if (full) 0 else WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        if (added) windowManager.updateViewLayout(this, params)
    }

    private fun updateCollect(song: SongInfo) {
        val saved = DBHelper.isCollected(song)
        page.tvSave.setText(if (saved) R.string.collected else R.string.collect)
        page.tvSave.setCompoundDrawablesWithIntrinsicBounds(0, if (saved) R.drawable.icon_tab_save else R.drawable.icon_tab_save_normal, 0, 0)
    }

    private fun share(song: SongInfo) {
        // 分享面板在悬浮窗之下，先收起全屏页
        if (full) showFull(false)
        val url = String.format(
            "http://share.example/share/%s.html?appCode=%s&videoId=%s&songId=%s&sysType=1",
            1015, 1015, song.videoId, song.songId
        )
        // toString puts the title, or an empty string, inside 「」, and the link follows on a new
        // line.
        AppDialogs.shareText(taskContext, context.getString(R.string.share_content) + "「" + song.toString() + "」\n" + url)
    }

    private fun karaoke() {
        if (ClickDebouncer.isFastClick()) return
        LiveEventBus.get("on_karaoke_click", KaraokeEventInfo::class.java).post(KaraokeEventInfo(songs, index))
        // MusicPlayActivity 关闭时 closePlayer → restoreFloating 再显示
        hideFloating()
        // Overrides what hideFloating just saved, so the song paused for karaoke is not resumed on
        // restore unless onReady arrives while the window is hidden.
        resumeOnRestore = false
        karaokeOpen = true
    }

    /** JS 桥回调不在主线程 */
    private inner class PlayerCallback : XYoutubePlayerView.PlayerListener {
        override fun onReady() = ui {
            // While the window is hidden, play is left to restoreFloating; otherwise it starts
            // only if canPlay.
            if (hidden) resumeOnRestore = true else if (player.canPlay) player.play()
        }

        override fun onStateChange(state: XYoutubePlayerView.PlayerState?) = ui {
            // Any state other than PLAYING, null included, shows the play icon.
            setPlaying(state == XYoutubePlayerView.PlayerState.PLAYING)
            // 播完接着播列表里的下一首
            if (state == XYoutubePlayerView.PlayerState.ENDED && index < songs.size - 1) playAt(index + 1)
        }

        private fun ui(block: () -> Unit) {
            // Always posts, even from the main thread, so the block runs after the current
            // message.
            mainHandler.post(block)
        }
    }
}
