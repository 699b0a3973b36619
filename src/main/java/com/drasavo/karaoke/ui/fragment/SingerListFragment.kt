/*
 * Shows a singers screen that works in one of two modes chosen by FeatureFlags. In the default
 * mode, singers grouped under section keys come from a cached JSON copy and then from the network,
 * fill a flat list, and can be reached through a side index bar and a fade-in overlay that lists
 * one section's singers. In the flagged mode, the first singer of the first non-empty group is
 * taken and that singer's songs appear in a paged two-column grid. Tapping a song runs an ad
 * sequence first. A banner ad at the bottom is picked from the Facebook, Google and TT unit IDs
 * configured for slot P50.
 */
package com.drasavo.karaoke.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.core.base.utils.DensityUtils
import com.core.base.utils.SharedPreferenceUtil
import com.drasavo.karaoke.R
import com.drasavo.karaoke.bean.ColumnListInfo
import com.drasavo.karaoke.bean.SingerListInfo
import com.drasavo.karaoke.bean.SongInfo
import com.drasavo.karaoke.net.Resource
import com.drasavo.karaoke.ui.activity.SongListActivity
import com.drasavo.karaoke.ui.view.LoadMoreHelper
import com.facebook.ads.NativeAd
import com.google.gson.Gson
import com.mibenia.lorveno.AdConfigManager
import com.mibenia.lorveno.AdLoadHelper
import com.mibenia.lorveno.helper.AdLoadManager
import com.mibenia.lorveno.listener.AdLoadListener
import app.base.BaseNetFragment
import app.databinding.FragmentSingerListBinding
import app.flags.FeatureFlags
import adinfo.AdLoadInfo

class SingerListFragment : BaseNetFragment<FragmentSingerListBinding>() {

    companion object {
        fun newInstance(): SingerListFragment {
            return SingerListFragment()
        }
    }

    /**
     * Flat list of every singer across all groups; this is the main list's adapter in the default
     * mode.
     */
    private var singerListAdapter = SingerListAdapter(mutableListOf())
    /**
     * Holds only the singers of the section picked from the side bar, and is shown inside the
     * overlay.
     */
    private var singerAdapter = SingerAdapter(mutableListOf())
    /**
     * Maps a section key to the flat-list position of that section's first singer, for example
     * {A=0, B=3} when A has three singers.
     */
    private val singerIndexMap = hashMapOf<String, Int>()
    /**
     * Reverse of singerIndexMap, so a scroll position can be turned back into its section key.
     */
    private val indexSingerMap = hashMapOf<Int, String>()
    /**
     * The most recently bound grouped map, kept so the overlay can show one group's singers.
     */
    private var groupedSingers = linkedMapOf<String, List<SingerListInfo>>()
    /**
     * Maps a singer name to its flat-list position. If two singers share a name, the later
     * position overwrites the earlier one.
     */
    private var singerPositions = linkedMapOf<String, Int>()
    /**
     * Guards showOverlay so repeated side-bar events do not restart the fade-in.
     */
    private var overlayShown = false
    /**
     * Internal rather than private, so other code in the module that holds this fragment can reach
     * the song adapter.
     */
    internal val songListAdapter = SongListAdapter(mutableListOf())
    /**
     * Stays -1 until loadSingerList finds a non-empty group in flagged mode. Load-more requests
     * reuse this ID.
     */
    private var firstSingerId = -1
    private val pageLoader = LoadMoreHelper<SongInfo>()
    /**
     * Runs the P20 ad sequence before a tapped song is handled.
     */
    private val adHelper = AdLoadManager()
    /**
     * Created in initAds and destroyed in onDestroyView.
     */
    private var adLoadHelper: AdLoadHelper? = null

    /**
     * Listener for the P50 banner. It restyles the placeholder area according to how the ad load
     * ends.
     */
    private val adListener = object : AdLoadListener {
        // Set by initAds before any load starts. It stays null when no unit ID is configured, and
        // then onAdFailed leaves the placeholder image unchanged.
        var bannerType: AdLoadHelper.AdLoadType? = null

        override fun onAdLoaded() {}

        override fun onAdFailed() {
            // Clears the native-banner padding and colours that initAds may have applied, so only
            // the placeholder remains.
            binding.adContainerParent.setPadding(0, 0, 0, 0)
            binding.adContainerParent.setBackgroundColor(Color.TRANSPARENT) // 透明背景
            binding.adContainer.setBackgroundColor(Color.TRANSPARENT)

            binding.adPlaceholderText.setTextColor(Color.parseColor("#9D9D9E"))
            when (bannerType) {
                AdLoadHelper.AdLoadType.FACEBOOK_NATIVE_BANNER,
                AdLoadHelper.AdLoadType.GOOGLE_NATIVE_BANNER -> {
                    binding.adPlaceholderImage.setImageResource(R.drawable.pic_native_banner_common_placeholder)
                }

                AdLoadHelper.AdLoadType.FACEBOOK_BANNER,
                AdLoadHelper.AdLoadType.GOOGLE_BANNER,
                AdLoadHelper.AdLoadType.TT_BANNER -> {
                    binding.adPlaceholderImage.setImageResource(R.drawable.pic_banner_common_placeholder)
                }

                else -> {

                }
            }
        }

        override fun onAdShow() {
            // Once an ad is visible, the placeholder text would sit behind it, so it is hidden.
            binding.adPlaceholderText.visibility = View.GONE
        }

        override fun onAdClose() {}
    }

    /**
     * Flattens the grouped map into one list and rebuilds all three lookup maps from it. If
     * result.data is null, the maps keep their old contents and the adapter is set to an empty
     * list. For groups A with 3 singers and B with 2, singerIndexMap becomes {A=0, B=3},
     * singerPositions gives the five names positions 0 through 4, and indexSingerMap becomes {0=A,
     * 3=B}.
     */
    private fun bindSingerData(result: Resource<LinkedHashMap<String, List<SingerListInfo>>>) {
        val list = mutableListOf<SingerListInfo>()
        result.data?.let {
            // the network's map replaces the cached one's index, whose sections may sit elsewhere
            singerIndexMap.clear()
            indexSingerMap.clear()
            singerPositions.clear()
            var headerNum = 0
            var singerNum = -1
            it.forEach { (k, v) ->
                if (!singerIndexMap.containsKey(k)) {
                    // headerNum is the running total of singers in earlier groups, so it equals
                    // this group's starting position.
                    singerIndexMap[k] = headerNum
                    headerNum += v.size
                }
                list.addAll(v)
                // The counter advances for every singer, so it is the position in the flat list,
                // and each name maps to its own position.
                v.forEach { s ->
                    singerNum++
                    s.name?.let { name ->
                        singerPositions[name] = singerNum
                    }
                }
            }
        }
        singerListAdapter.setList(list)
        // Only replaced when data is present, so a failed result keeps the previous groups
        // available to the overlay.
        result.data?.let { groupedSingers = it }
        // Built after the forward map is complete, so each section start position points back to
        // exactly one key.
        singerIndexMap.forEach { (k, v) ->
            indexSingerMap[v] = k
        }
    }

    /**
     * Chooses one ad network for slot P50 in a fixed priority, Facebook, then Google, then TT,
     * taking the first whose unit ID is non-empty. It starts that load and sizes the container for
     * the resulting banner type.
     */
    private fun initAds() {
        adLoadHelper = AdLoadHelper(requireContext())
        val fbBannerId =
            AdConfigManager.getAdUnitId(AdConfigManager.AdCompany.FACEBOOK, "P50")

        val googleBannerId =
            AdConfigManager.getAdUnitId(AdConfigManager.AdCompany.GOOGLE, "P50")

        val ttBannerId =
            AdConfigManager.getAdUnitId(AdConfigManager.AdCompany.TT, "P50")

        var adUnitId: String?
        var type: AdLoadHelper.AdLoadType? = null
        var adType: AdConfigManager.AdCompany? = null
        // The same priority chain as the load calls below, so the unit ID, load type and company
        // always describe the same network.
        if (!fbBannerId.isNullOrEmpty()) {
            adUnitId = fbBannerId
            type = AdConfigManager.getAdLoadType(AdConfigManager.AdCompany.FACEBOOK, "P50")
            adType = AdConfigManager.AdCompany.FACEBOOK
        } else if (!googleBannerId.isNullOrEmpty()) {
            adUnitId = googleBannerId
            type = AdConfigManager.getAdLoadType(AdConfigManager.AdCompany.GOOGLE, "P50")
            adType = AdConfigManager.AdCompany.GOOGLE
        } else if (!ttBannerId.isNullOrEmpty()) {
            adUnitId = ttBannerId
            type = AdConfigManager.getAdLoadType(AdConfigManager.AdCompany.TT, "P50")
            adType = AdConfigManager.AdCompany.TT
        } else {
            adUnitId = null
        }
        // Set before loading so onAdFailed can choose the matching placeholder image.
        adListener.bannerType = type
        val adLoadInfo = AdLoadInfo().apply {
            this.adId = adUnitId
            this.adLoadType = type
            isCloseable = true
            adContainer = binding.adContainer
            adCompany = adType
        }
        // Repeats the priority order so that the loader matches the network recorded in
        // adLoadInfo. When no ID is set, nothing is loaded.
        if (!fbBannerId.isNullOrEmpty()) {
            adLoadHelper?.loadFacebookAd(adLoadInfo, adListener)
        } else if (!googleBannerId.isNullOrEmpty()) {
            adLoadHelper?.loadGoogleAd(adLoadInfo, adListener)
        } else if (!ttBannerId.isNullOrEmpty()) {
            adLoadHelper?.loadTtAd(adLoadInfo, adListener)
        }

        when (type) {

            AdLoadHelper.AdLoadType.FACEBOOK_NATIVE_BANNER,
            AdLoadHelper.AdLoadType.GOOGLE_NATIVE_BANNER -> {
                // 设置Native Banner背景和内边距
                binding.adContainerParent.setBackgroundColor(Color.parseColor("#F12D77"))
                // Native banners get a 4dp coloured frame and an 80dp tall container, so they take
                // more room than plain banners.
                val padding = DensityUtils.dip2px(requireContext(), 4f)
                binding.adContainerParent.setPadding(padding, padding, padding, padding)
                binding.adContainer.setBackgroundColor(Color.parseColor("#ffffff")) // 白色背景
                binding.adPlaceholderText.setTextColor(Color.parseColor("#333333")) // 深色文字
                val params: ViewGroup.LayoutParams = binding.adContainerParent.getLayoutParams()
                params.height = DensityUtils.dip2px(requireContext(), 80f)
                binding.adContainerParent.setLayoutParams(params)
            }

            AdLoadHelper.AdLoadType.FACEBOOK_BANNER,
            AdLoadHelper.AdLoadType.GOOGLE_BANNER,
            AdLoadHelper.AdLoadType.TT_BANNER -> {
                val params: ViewGroup.LayoutParams = binding.adContainerParent.getLayoutParams()
                // Plain banners from any of the three networks get a fixed 50dp container.
                params.height = DensityUtils.dip2px(requireContext(), 50f)
                binding.adContainerParent.setLayoutParams(params)
            }

            else -> {

            }
        }
        // With no unit ID from any network, the container and its spacer are removed so no empty
        // slot remains.
        if (fbBannerId.isNullOrEmpty() && googleBannerId.isNullOrEmpty()&& ttBannerId.isNullOrEmpty()) {
            binding.adContainerParent.visibility = View.GONE
            binding.spaceView.visibility = View.GONE
        }
    }

    /**
     * Binds the cached singer map before the network request, so the list can appear before the
     * response arrives. It then requests fresh data and starts the banner load.
     */
    override fun initData() {
        // load cache first
        val json = SharedPreferenceUtil.get(
            context,
            "singer_list_data",
            ""
        )
        // A stored value that is not a String skips the cache entirely.
        if (json is String) {
            val type = SingerListTypeToken().type
            val cachedResult = Gson().fromJson<Resource<LinkedHashMap<String, List<SingerListInfo>>>>(json, type)
            // A null parse result leaves the views as they are until the network answers.
            cachedResult?.let { bindSingerData(it) }
        }

        loadSingerList()
        initAds()
    }

    /**
     * Observes the singer-list request. Refresh calls this again, so each pull-to-refresh re-runs
     * the whole flow.
     */
    private fun loadSingerList() {
        netViewModel.loadSingerList().observe(this) {
            // In flagged mode the grouped data is not cached or bound. Only the first singer's ID
            // is used to page songs.
            if (FeatureFlags.isEnabled()) {
                //直接展示歌曲列表
                if (it.code == Resource.SUCCESS && it.data!!.isNotEmpty()) {
                    for (group in it.data) {
                        if (group.value.isNotEmpty()) {
                            // Groups are visited in map order, so the first singer of the first
                            // non-empty group is used. The loop breaks after one fetch.
                            firstSingerId = group.value[0].id
                            fetchSongs(firstSingerId)
                            break
                        }
                    }
                } else {
                    binding.refreshLayout.finishRefresh(false)
                }
            } else {
                // The whole Resource is saved as JSON under the same key that initData reads. That
                // is why the cached value can be parsed back into the same Resource type.
                if (it.code == Resource.SUCCESS) {
                    binding.refreshLayout.finishRefresh(0)
                    // save lastest to SP
                    SharedPreferenceUtil.put(
                        context,
                        "singer_list_data",
                        Gson().toJson(it)
                    )
                    bindSingerData(it)
                } else {
                    binding.refreshLayout.finishRefresh(false)
                }
            }
        }
    }

    /**
     * Requests one page of a singer's songs using pageLoader's current page and pageSize. It
     * reports either the results or an error back to pageLoader, which drives songListAdapter.
     */
    private fun fetchSongs(singerId: Int) {
        netViewModel.loadSingerSongList(
            singerId,
            pageLoader.page,
            pageLoader.pageSize
        ).observe(this) { result ->
            if (result.code == Resource.SUCCESS) {
                binding.refreshLayout.finishRefresh(0)

                // The page's item count is passed along with the items, presumably so pageLoader
                // can tell whether more pages follow.
                pageLoader.onDataLoaded(result.data!!.toMutableList(), result.data.size)
            } else {
                pageLoader.onLoadError()
                binding.refreshLayout.finishRefresh(false)
            }
        }
    }

    /**
     * Wires both display modes. The choice of layout manager, padding, adapter and side-bar
     * visibility all follow FeatureFlags.
     */
    override fun initView(contentView: View, savedInstanceState: Bundle?) {
        // The overlay starts hidden, and only selectSection via showOverlay reveals it.
        binding.singerContainer.visibility = View.GONE
        binding.sideBarView.visibility = if (FeatureFlags.isEnabled()) View.GONE else View.VISIBLE
        binding.refreshLayout.setOnRefreshListener {
            // pageLoader is told about the refresh first, and its callback then reloads the singer
            // list, which in flagged mode fetches songs again.
            pageLoader.refresh(object : LoadMoreHelper.OnRefreshListener {
                override fun onRefresh() {
                    // 重新加载第一页数据
                    loadSingerList()
                }
            })
        }

        // 初始化分页加载
        pageLoader.setup(
            songListAdapter,
            null,
            object : LoadMoreHelper.OnLoadMoreListener {
                // Each load-more fetches the next page for the singer picked in loadSingerList.
                override fun onLoadMore() {
                    fetchSongs(firstSingerId)
                }
            })

        // Both branches are LinearLayoutManager types, because GridLayoutManager extends it. This
        // lets the later code call scrollToPositionWithOffset and findFirstVisibleItemPosition on
        // either.
        val layoutManager =
            if (FeatureFlags.isEnabled()) GridLayoutManager(context, 2) else LinearLayoutManager(
                context
            )
        if (FeatureFlags.isEnabled()) {
            // With clipToPadding off, items scroll through the 6dp side padding instead of being
            // cut at it.
            binding.recyclerView.clipToPadding = false // 关键：禁止padding裁剪内容
            // 手动设置左右padding（单位：dp/dip）
            val paddingHorizontal = DensityUtils.dip2px(context, 6f)
            binding.recyclerView.setPadding(
                paddingHorizontal,
                0,
                paddingHorizontal,
                0
            )
        }
        binding.recyclerView.layoutManager = layoutManager
        if (FeatureFlags.isEnabled()) {
            binding.recyclerView.adapter = songListAdapter
        } else {
            binding.recyclerView.adapter = singerListAdapter
        }

        binding.singerRecyclerView.adapter = singerAdapter

        binding.sideBarView.setOnTouchLetterChangeListener {
            // Letters that have no entry in singerIndexMap are ignored, so the side bar only jumps
            // to sections that exist.
            singerIndexMap[it]?.apply {
                // cancel any touch in progress on the list before jumping
                val now = SystemClock.uptimeMillis()
                val cancelEvent = MotionEvent.obtain(
                    now, now,
                    MotionEvent.ACTION_CANCEL, 0f, 0f, 0
                )
                // The cancel event ends any fling or drag in progress, so it does not fight the
                // jump that follows.
                binding.recyclerView.dispatchTouchEvent(cancelEvent)
                // An offset of 0 puts the section's first singer at the top of the list.
                layoutManager.scrollToPositionWithOffset(this, 0)
                selectSection(it)
            }
        }

        // Keeps the side-bar highlight in step with scrolling by checking whether the first
        // visible row is a section start.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Header rows are subtracted so the position lines up with the flat-list indices
                // used in indexSingerMap.
                val pos = layoutManager.findFirstVisibleItemPosition() - singerListAdapter.headerLayoutCount
                if (indexSingerMap.containsKey(pos)) {
                    val name = indexSingerMap[pos]
                    binding.sideBarView.setChooseByKey(name)
                } else if (indexSingerMap.containsKey(pos + 1)) {
                    val name = indexSingerMap[pos + 1]
                    binding.sideBarView.setChooseByKey(name)
                }
            }
        })

        // Opens the singer's song list. The singer is passed to SongListActivity as a ColumnDatas
        // built from cover, ID, name and song count.
        singerListAdapter.setOnItemChildClickListener { _, _, position ->
            val item = singerListAdapter.data[position]
            val info = ColumnListInfo.ColumnDatas(
                item.cover,
                item.id,
                item.name,
                item.songCount
            )
            SongListActivity.startByColumn(requireContext(), info)
        }

        songListAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.ll_item -> {
                    // All four slot arguments are P20. The fragment and the tapped position go to
                    // PlayAfterAd as the final argument.
                    adHelper.loadAdsInOrder(
                        requireContext(),
                        "P20",
                        "P20",
                        "P20",
                        "P20",
                        true, 6000L, 1, null, true, PlayAfterAd(this, position)
                    )
                }
            }
        }

        singerAdapter.setOnItemChildClickListener { _, _, position ->
            val item = singerAdapter.data[position]
            // Looks up the singer's flat position by name. A null name or an unknown name skips
            // the scroll, but the overlay is still hidden.
            item.name?.let { singerPositions[it] }?.let {
                layoutManager.scrollToPositionWithOffset(it, 0)
            }
            hideOverlay()
        }

        // Tapping the overlay background closes it.
        binding.singerContainer.setOnClickListener { hideOverlay() }
    }

    /**
     * A null key does nothing. A key with no group keeps the overlay's previous list but still
     * shows the overlay.
     */
    private fun selectSection(key: String?) {
        key?.let {
            groupedSingers[it]?.let { list ->
                singerAdapter.setList(list)
            }
            showOverlay()
        }
    }

    private fun showOverlay() {
        // Side-bar drags call this repeatedly, so without the guard the 300ms fade would restart
        // on every letter.
        if (overlayShown) return
        overlayShown = true
        val anim = AlphaAnimation(0f, 1f).apply {
            duration = 300
        }
        binding.singerContainer.startAnimation(anim)
        binding.singerContainer.visibility = View.VISIBLE
    }

    /**
     * Has no guard of its own. The view becomes GONE only when the fade-out ends, so it stays
     * visible and tappable during the fade.
     */
    fun hideOverlay() {
        overlayShown = false
        val anim = AlphaAnimation(1f, 0f).apply {
            duration = 300
        }
        anim.setAnimationListener(object : android.view.animation.Animation.AnimationListener {
            override fun onAnimationStart(animation: android.view.animation.Animation?) {
            }

            override fun onAnimationEnd(animation: android.view.animation.Animation?) {
                binding.singerContainer.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: android.view.animation.Animation?) {
            }
        })
        binding.singerContainer.startAnimation(anim)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_singer_list
    }

    /**
     * Main-list adapter for the default mode. Only ll_item is clickable inside each row.
     */
    inner class SingerListAdapter(data: MutableList<SingerListInfo>) :
        BaseQuickAdapter<SingerListInfo, BaseViewHolder>(R.layout.item_singer_list_2, data) {

        init {
            addChildClickViewIds(R.id.ll_item)
        }

        private val nativeAds = LinkedHashMap<Int, NativeAd>()

        /**
         * The song count is shown in parentheses. A non-zero coverId is loaded as a local image in
         * place of the cover URL.
         */
        override fun convert(holder: BaseViewHolder, item: SingerListInfo) {
            holder.setText(R.id.tv_title, item.name)
                .setText(R.id.tv_count, "(${item.songCount})")

            // Images are center-cropped and then rounded to 4dp. They may be kept in the memory
            // cache but are never written to the disk cache.
            Glide.with(context)
                .load(if (item.coverId != 0) item.coverId else item.cover)
                .apply(
                    RequestOptions()
                        .transform(
                            com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            RoundedCorners(
                                DensityUtils.dpToPx(
                                    holder.itemView.context,
                                    4f
                                )
                            )
                        )
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                )
                .transition(DrawableTransitionOptions().crossFade())
                .into(holder.getView<ImageView>(R.id.iv_cover))
        }

        /**
         * Destroys every NativeAd held in nativeAds and empties the map before the base adapter
         * detaches.
         */
        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            nativeAds.forEach {
                it.value.destroy()
            }
            nativeAds.clear()
            super.onDetachedFromRecyclerView(recyclerView)
        }
    }

    /**
     * Overlay adapter, where clicks register only on the name text.
     */
    inner class SingerAdapter(data: MutableList<SingerListInfo>) :
        BaseQuickAdapter<SingerListInfo, BaseViewHolder>(R.layout.item_singer, data) {

        init {
            addChildClickViewIds(R.id.tv_singer_name)
        }

        override fun convert(holder: BaseViewHolder, item: SingerListInfo) {
            holder.setText(R.id.tv_singer_name, item.name)
        }
    }

    /**
     * Song grid adapter for flagged mode. It reuses the singer row layout but fills only the title
     * and cover. LoadMoreModule gives it the load-more support that pageLoader is set up with.
     */
    inner class SongListAdapter(
        data: MutableList<SongInfo>
    ) : BaseQuickAdapter<SongInfo, BaseViewHolder>(
        R.layout.item_singer_list_2,
        data
    ), LoadMoreModule {
        init {
            addChildClickViewIds(R.id.ll_item)
        }

        override fun convert(holder: BaseViewHolder, item: SongInfo) {
            holder.setText(R.id.tv_title, item.title)

            Glide.with(context)
                .load(item.cover)
                .apply(
                    RequestOptions()
                        .transform(
                            com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            RoundedCorners(
                                DensityUtils.dpToPx(
                                    holder.itemView.context,
                                    4f
                                )
                            )
                        )
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                )
                .transition(DrawableTransitionOptions().crossFade())
                .into(holder.getView<ImageView>(R.id.iv_cover))
        }
    }

    /**
     * Both ad helpers are destroyed before the base class tears down the view.
     */
    override fun onDestroyView() {
        adLoadHelper?.destroy()
        adHelper.destroy()
        super.onDestroyView()
    }
}
