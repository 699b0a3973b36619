/*
 * Shows a song list for either a plate or a singer column carried in the launching Intent, under a
 * collapsing header built from that item's name and cover. initView reads the extras and wires the
 * adapter, the scroll-driven header fading and pull-to-refresh, then calls autoRefresh, which runs
 * onRefresh, then pagedLoader.refresh, then loadSongs. Both refresh and load-more request the page
 * and page size held by pagedLoader, and onSongsLoaded passes the results or the error back to it
 * and ends the refresh animation. Tapping a song row opens the floating player once the ad
 * callback fires, and the share icon builds share text.
 */
package com.drasavo.karaoke.ui.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ActivitySongListBinding
import app.util.AppDialogs
import app.util.OverlayPermission
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.core.base.utils.ScreenUtils
import com.drasavo.karaoke.App
import com.drasavo.karaoke.R
import com.drasavo.karaoke.bean.ColumnListInfo
import com.drasavo.karaoke.bean.SongInfo
import com.drasavo.karaoke.net.Resource
import com.drasavo.karaoke.ui.adapter.SongListRvAdapter
import com.drasavo.karaoke.ui.base.XBaseActivity
import com.drasavo.karaoke.ui.view.BlurTransformation
import com.drasavo.karaoke.ui.view.LoadMoreHelper
import com.google.firebase.analytics.FirebaseAnalytics
import com.mibenia.lorveno.helper.AdLoadManager
import com.scwang.smart.refresh.layout.api.RefreshLayout

class SongListActivity : XBaseActivity<ActivitySongListBinding>() {

    companion object {
        /**
         * Opens the list for a singer column; the extra key must match the one initView reads back
         * with getParcelableExtra.
         */
        fun startByColumn(context: Context, data: ColumnListInfo.ColumnDatas) {
            val intent = Intent(context, SongListActivity::class.java)
            intent.putExtra("columnData", data)
            context.startActivity(intent)
        }

        /**
         * Opens the list for a plate, using the plateData key that initView reads.
         */
        fun startByPlate(context: Context, data: ColumnListInfo.Plate) {
            val intent = Intent(context, SongListActivity::class.java)
            intent.putExtra("plateData", data)
            context.startActivity(intent)
        }
    }

    private var columnData: ColumnListInfo.ColumnDatas? = null
    private var plate: ColumnListInfo.Plate? = null

    private val adHelper = AdLoadManager()
    /**
     * Holds the current page and page size used by every request, and feeds each loaded page into
     * the adapter.
     */
    private val pagedLoader = LoadMoreHelper<MultiItemEntity>()
    private val adapter = SongListRvAdapter(arrayListOf())

    override fun getLayoutId(): Int = R.layout.activity_song_list

    override fun initData() {}

    /** 加载歌曲列表（单次请求），歌手数据优先于板块数据 */
    private fun loadSongs() {
        // Local copies let the nullable properties be smart-cast inside the branches below.
        val plate = plate
        val column = columnData

        var result = if (plate != null) {
            netViewModel.loadPlateDataList(plate.plateId, pagedLoader.page, pagedLoader.pageSize)
        } else null

        // A column request replaces any plate request, so when both extras are present only the
        // singer list is observed; when neither is present, nothing is requested.
        if (column != null) {
            result = netViewModel.loadSingerSongList(column.singerId, pagedLoader.page, pagedLoader.pageSize)
        }

        result?.observe(this) { onSongsLoaded(it) }
    }

    /** 歌曲列表加载完成 */
    private fun onSongsLoaded(it: Resource<List<SongInfo>>) {
        if (it.code == Resource.SUCCESS) {
            // A delay of 0 ends the pull-to-refresh animation at once, while false on the failure
            // path marks the refresh as unsuccessful.
            getBinding().refreshLayout.finishRefresh(0)
            pagedLoader.onDataLoaded(it.data!!, it.data.size)
        } else {
            getBinding().refreshLayout.finishRefresh(false)
            pagedLoader.onLoadError()
        }
    }

    /** 处理 Item 子 View 点击事件 */
    private fun onItemChildClicked(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        when (view.id) {
            R.id.cl_item -> {
                val data = this.adapter.data[position]
                // Only rows of item type 0 open the player; taps on any other row type are
                // ignored.
                if (data.itemType != 0) return
                if (data is SongInfo) {
                    // The player is shown only from the callback passed to loadAdsInOrder, and
                    // only if the overlay permission check passes at that moment.
                    adHelper.loadAdsInOrder(this, "P20", "P20", "P20", "P20", true, 6 * 1000L, 1, null, true) {
                        if (OverlayPermission.ensureOverlayPermission(this)) {
                            // The whole adapter list is passed along with the tapped index.
                            App.floatingService?.showPlayer(
                                this.adapter.data as List<SongInfo>,
                                position,
                                ""
                            )
                        }
                    }
                }
            }
            R.id.iv_share -> {
                val item = this.adapter.data[position] as SongInfo
                val content = getString(R.string.share_content)
                val title = item.toString()
                // The share link is filled in from the tapped item's videoId and songId.
                val url = String.format(
                    "http://share.example/share/%s.html?appCode=%s&videoId=%s&songId=%s&sysType=1",
                    1015, 1015, item.videoId, item.songId
                )
                AppDialogs.shareText(this, "${content}「${title}」\n${url}")
                // Records each share tap as an analytics event.
                FirebaseAnalytics.getInstance(this).logEvent("btn_music_play_share_click", null)
            }
        }
    }

    /** 刷新监听回调 */
    private fun onRefresh(refreshLayout: RefreshLayout) {
        // Loading on refresh goes through pagedLoader's callback rather than calling loadSongs
        // directly.
        pagedLoader.refresh(object : LoadMoreHelper.OnRefreshListener {
            override fun onRefresh() {
                loadSongs()
            }
        })
    }

    /** 设置页头部的透明度 */
    fun setHeaderAlpha(fraction: Float) {
        // Fraction 0 to 1 maps to alpha 0 to 255, so 0.5 gives 127. mutate() stops the alpha
        // change from reaching other users of the same drawable.
        getBinding().flTitle.background.mutate().alpha = (fraction * 0xff).toInt()
        getBinding().tvTitle.alpha = fraction
        getBinding().viewTitleLine.alpha = fraction
        // Below 0.7 the white back icon is used, and from 0.7 upward it switches to black.
        if (fraction < 0.7) {
            getBinding().ivBack.setImageResource(R.drawable.ic_back_white)
        } else {
            getBinding().ivBack.setImageResource(R.drawable.ic_back_black)
        }
    }

    override fun initView() {
        ScreenUtils.setFullScreen(this, true)

        getBinding().ivBack.setOnClickListener { finish() }
        plate = this.intent?.getParcelableExtra("plateData")
        columnData = this.intent?.getParcelableExtra("columnData")

        val headerView = LayoutInflater.from(this).inflate(R.layout.head_song_list, null, false)
        adapter.addHeaderView(headerView)
        getBinding().rvList.layoutManager = LinearLayoutManager(this)
        getBinding().rvList.adapter = adapter
        adapter.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClicked(adapter, view, position)
        }
        getBinding().rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                // Position 0 is the header, and its negative top is how far it has scrolled. For
                // example, a top of -150 on a 300px header gives a fraction of 0.5. Once the
                // header is off screen, the bar is set fully opaque.
                if (firstVisibleItemPosition == 0) {
                    val firstVisibleItem = linearLayoutManager.findViewByPosition(firstVisibleItemPosition)
                    firstVisibleItem?.let {
                        val scrolled = -it.top
                        val fraction = scrolled.toFloat() / headerView.height
                        setHeaderAlpha(fraction)
                    }
                } else {
                    setHeaderAlpha(1f)
                }
            }
        })

        getBinding().refreshLayout.setOnRefreshListener { onRefresh(it) }
        pagedLoader.setup(
            adapter,
            null,
            object : LoadMoreHelper.OnLoadMoreListener {
                override fun onLoadMore() {
                    // Load-more uses the same request as refresh, reading whatever page
                    // pagedLoader now holds.
                    loadSongs()
                }
            }
        )
        // autoRefresh fires the refresh listener set above, which issues the first load.
        getBinding().refreshLayout.autoRefresh()

        bindHeaderViews(headerView)
    }

    /** 绑定列表头部视图 */
    private fun bindHeaderViews(headerView: View) {
        var title: String = ""
        var cover: String = ""
        plate?.let {
            title = it.plateName ?: ""
            cover = it.cover ?: ""
        }
        // This block runs after the plate block, so a singer's name and cover override the plate's
        // when both extras are present.
        columnData?.let {
            title = it.singerName ?: ""
            cover = it.singerCover ?: ""
        }
        getBinding().tvTitle.text = title
        headerView.findViewById<TextView>(R.id.tv_title).text = title
        Glide
            .with(this)
            .load(cover)
            .apply(
                RequestOptions().transform(CenterCrop()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE)
            )
            .into(headerView.findViewById<ImageView>(R.id.iv_cover))

        // Loads the same cover a second time, blurred, into the header background. Disk caching is
        // off for both requests.
        Glide.with(this)
            .load(cover)
            .apply(
                RequestOptions().transform(CenterCrop(), BlurTransformation(this, 25, 5)).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE)
            )
            .into(headerView.findViewById<ImageView>(R.id.iv_bg))
    }

    override fun onDestroy() {
        // Releases the ad helper before the base activity's own teardown.
        adHelper.destroy()
        super.onDestroy()
    }

}
