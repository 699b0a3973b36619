/*
 * Shows one page of home columns in a 12-span grid, with a single ad slot above it. newInstance
 * stores the page type in arguments, and initData reads it back, passes it to the adapter, starts
 * a pull refresh and loads the ad. Each refresh runs observeData, which fetches the column list
 * for that type and rebuilds the adapter's items. The ad path picks the first network that has a
 * unit id and sizes the slot to fit the ad kind. The listener restyles the slot once the ad shows,
 * and onDestroyView releases the loader.
 */
package com.drasavo.karaoke.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
import adinfo.AdLoadInfo
import app.base.BaseNetFragment
import app.databinding.FragmentRecommendBinding
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.core.base.utils.DensityUtils
import com.drasavo.karaoke.R
import com.drasavo.karaoke.bean.ColumnListInfo
import com.drasavo.karaoke.net.Resource
import com.drasavo.karaoke.ui.activity.ColumnDataListActivity
import com.drasavo.karaoke.ui.activity.SongListActivity
import com.drasavo.karaoke.ui.adapter.HomeDataRvAdapter
import com.mibenia.lorveno.AdConfigManager
import com.mibenia.lorveno.AdLoadHelper
import com.mibenia.lorveno.AdLoadHelper.AdLoadType
import com.mibenia.lorveno.listener.AdLoadListener

class RecommendFragment: BaseNetFragment<FragmentRecommendBinding>() {

    /**
     * Created in loadAds and released in onDestroyView. It stays null if loadAds never ran, which
     * is why the calls on it are safe calls.
     */
    private var adLoadHelper: AdLoadHelper? = null

    /**
     * Read from arguments in initData, and it drives both the ad placement key and the column
     * request. A missing key gives 0 and missing arguments give null; both take the non-1 ad
     * branch.
     */
    private var pageType: Int? = 1

    /**
     * A single listener is shared by every load in this fragment. loadAds stores the chosen ad
     * kind here before loading, so onAdShow can tell native banners from plain ones.
     */
    private val adListener = object : AdLoadListener {

        private var adLoadHelperType: AdLoadType? = null

        fun getAdType(): AdLoadType? {
            return adLoadHelperType
        }

        fun setAdType(adType: AdLoadType?) {
            adLoadHelperType = adType
        }

        // Hides the placeholder once an ad is on screen. Only the two native banner kinds get a
        // frame: the parent gets a colored background and 4dp padding on every side, and the inner
        // container turns white, which leaves a 4dp colored border.
        override fun onAdShow() {
            binding.adPlaceholder.visibility = View.GONE
            if (adLoadHelperType == AdLoadType.FACEBOOK_NATIVE_BANNER || adLoadHelperType == AdLoadType.GOOGLE_NATIVE_BANNER) {
                binding.adContainerParent.setBackgroundColor(Color.parseColor("#ff5500"))
                val padding = DensityUtils.dpToPx(requireContext(), 4f)
                binding.adContainerParent.setPadding(padding, padding, padding, padding)
                binding.adContainer.setBackgroundColor(Color.WHITE)
            }
        }

        override fun onAdFailed() {
        }

        override fun onAdClose() {
        }

        override fun onAdLoaded() {
        }
    }

    /**
     * Page type 1 uses one placement key and every other type uses another, with the same key for
     * all three networks. Each key becomes a unit id per network. The first non-empty id fixes the
     * company, the unit id and the load type.
     */
    private fun loadAds() {
        val facebookAdId: String
        val googleAdId: String
        val ttAdId: String
        when (pageType) {
            1 -> {
                facebookAdId = "P50"
                googleAdId = "P50"
                ttAdId = "P50"
            }
            else -> {
                facebookAdId = "P60"
                googleAdId = "P60"
                ttAdId = "P60"
            }
        }

        adLoadHelper = AdLoadHelper(context!!)
        val facebookUnitId = AdConfigManager.getAdUnitId(AdConfigManager.AdCompany.FACEBOOK, facebookAdId)
        val googleUnitId = AdConfigManager.getAdUnitId(AdConfigManager.AdCompany.GOOGLE, googleAdId)
        val ttUnitId = AdConfigManager.getAdUnitId(AdConfigManager.AdCompany.TT, ttAdId)
        // Stays null when no network has a unit id. In that case no load starts and neither resize
        // branch below matches.
        var adLoadType: AdLoadType? = null
        val adUnitId: String?
        val adCompany: AdConfigManager.AdCompany?
        //先facebook，后google，最后tt
        if (!TextUtils.isEmpty(facebookUnitId)) {
            adCompany = AdConfigManager.AdCompany.FACEBOOK
            adUnitId = facebookUnitId
            adLoadType = AdConfigManager.getAdLoadType(AdConfigManager.AdCompany.FACEBOOK, facebookAdId)
        } else if (!TextUtils.isEmpty(googleUnitId)) {
            adCompany = AdConfigManager.AdCompany.GOOGLE
            adUnitId = googleUnitId
            adLoadType = AdConfigManager.getAdLoadType(AdConfigManager.AdCompany.GOOGLE, googleAdId)
        } else if (!TextUtils.isEmpty(ttUnitId)) {
            adCompany = AdConfigManager.AdCompany.TT
            adUnitId = ttUnitId
            adLoadType = AdConfigManager.getAdLoadType(AdConfigManager.AdCompany.TT, ttAdId)
        } else {
            adUnitId = null
            adCompany = null
        }
        adListener.setAdType(adLoadType)
        val adInfo = AdLoadInfo().apply {
            this.adId = adUnitId
            this.adLoadType = adLoadType
            this.isLoadedShowImmediately = true
            this.adContainer = binding.adContainer
            this.adCompany = adCompany
        }
        // Repeats the same priority test as above, so the loader that runs always matches the
        // company and unit id stored in adInfo.
        if (!TextUtils.isEmpty(facebookUnitId)) {
            adLoadHelper?.loadFacebookAd(adInfo, adListener)
        } else if (!TextUtils.isEmpty(googleUnitId)) {
            adLoadHelper?.loadGoogleAd(adInfo, adListener)
        } else if (!TextUtils.isEmpty(ttUnitId)) {
            adLoadHelper?.loadTtAd(adInfo, adListener)
        }
        // Sizes the slot before the ad arrives. Native banners get 80dp and the native
        // placeholder, and plain banners from any network get 50dp and the banner placeholder.
        // Other kinds keep the layout's height.
        if (adLoadType == AdLoadType.FACEBOOK_NATIVE_BANNER || adLoadType == AdLoadType.GOOGLE_NATIVE_BANNER) {
            val params = binding.adContainerParent.layoutParams
            params.height = DensityUtils.dpToPx(requireContext(), 80f)
            binding.adContainerParent.layoutParams = params
            binding.adPlaceholder.setImageResource(R.drawable.pic_native_banner_common_placeholder)
        } else if (adLoadType == AdLoadType.FACEBOOK_BANNER || adLoadType == AdLoadType.GOOGLE_BANNER
            || adLoadType == AdLoadType.TT_BANNER) {
            val params = binding.adContainerParent.layoutParams
            params.height = DensityUtils.dpToPx(requireContext(), 50f)
            binding.adContainerParent.layoutParams = params
            binding.adPlaceholder.setImageResource(R.drawable.pic_banner_common_placeholder)
        }
        // When no network has a unit id, the whole slot is removed from the layout instead of
        // showing an empty placeholder.
        if (TextUtils.isEmpty(facebookUnitId)
            && TextUtils.isEmpty(googleUnitId)
            && TextUtils.isEmpty(ttUnitId)) {
            binding.adContainerParent.visibility = View.GONE
        }
    }

    /**
     * On success, the refresh ends with no delay and the adapter rebuilds from the returned
     * columns, which may be null. Any other code ends the refresh as failed and leaves the current
     * items in place.
     */
    private fun observeData() {
        netViewModel.loadColumnList(pageType).observe(this) {
            if (it.code == Resource.SUCCESS) {
                binding.refreshLayout.finishRefresh(0)
                adapter.buildItemList(it.data?.toMutableList())
            } else {
                binding.refreshLayout.finishRefresh(false)
            }
        }
    }

    /**
     * pageType must be set here before the refresh and the ad load, because both read it. The
     * adapter also receives it as moreStyleType.
     */
    override fun initData() {
        pageType = arguments?.getInt("type")
        adapter.moreStyleType = pageType
        binding.refreshLayout.autoRefresh()
        loadAds()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_recommend
    }

    override fun initView(contentView: View, savedInstanceState: Bundle?) {
        val layoutManager = GridLayoutManager(context, 12).apply {
            spanSizeLookup = RecommendSpanSizeLookup(adapter)
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener {
            observeData()
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val info = adapter.data[position] as MultiItemEntity
            // A click whose item class doesn't match its view does nothing. A title row opens the
            // column list only when shouldMore is true.
            if (view.id == R.id.ll_top_column || view.id == R.id.ll_rec_column || view.id == R.id.fl_rec_column) {
                if (info is ColumnListInfo.Plate) {
                    SongListActivity.startByPlate(context!!, info)
                }
            } else if (view.id == R.id.ll_title) {
                if (info is ColumnListInfo && info.shouldMore) {
                    ColumnDataListActivity.start(context!!, info)
                }
            } else if (view.id == R.id.ll_singer || view.id == R.id.ll_group || view.id == R.id.ll_category) {
                if (info is ColumnListInfo.ColumnDatas) {
                    SongListActivity.startByColumn(context!!, info)
                }
            }
        }
    }

    /**
     * Initialized at construction, so it already exists when initView and initData run, even
     * though it is declared below them.
     */
    private val adapter = HomeDataRvAdapter(ArrayList())

    override fun onDestroyView() {
        adLoadHelper?.destroy()
        super.onDestroyView()
    }

    companion object {
        fun newInstance(type: Int): RecommendFragment {
            return RecommendFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                }
            }
        }
    }

    /**
     * Widths are counted out of 12 spans. Type 0 fills the row. Types 1 and 5 take 3 spans, so
     * four fit per row. Types 2 and 6 take 6, so two fit per row. Types 3, 4 and 7 take 4, so
     * three fit per row. Any other type takes 1, so up to twelve share a row.
     */
    class RecommendSpanSizeLookup(var adapter: HomeDataRvAdapter): SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            val info = adapter.data[position]
            when (info.itemType) {
                0 -> {
                    return 12
                }
                1 -> {
                    return 3
                }
                2 -> {
                    return 6
                }
                3, 4 -> {
                    return 4
                }
                5 -> {
                    return 3
                }
                6 -> {
                    return 6
                }
                7 -> {
                    return 4
                }
                else -> {
                    return 1
                }
            }
        }
    }
}
