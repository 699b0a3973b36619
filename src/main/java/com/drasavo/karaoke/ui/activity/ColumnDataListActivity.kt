/*
 * Shows the paged contents of one column, passed in as a Parcelable, in a 12-span grid that uses
 * RecommendFragment's span lookup. Pull-to-refresh and load-more both go through LoadMoreHelper,
 * and both call requestColumnData with the helper's current page and pageSize. Each result page is
 * wrapped in a copy of the column header, flattened by HomeDataRvAdapter.buildItemList, and handed
 * back to the helper.
 */
package com.drasavo.karaoke.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.RefreshListActivityBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.drasavo.karaoke.R
import com.drasavo.karaoke.bean.ColumnListInfo
import com.drasavo.karaoke.net.Resource
import com.drasavo.karaoke.ui.adapter.HomeDataRvAdapter
import com.drasavo.karaoke.ui.base.XBaseActivity
import com.drasavo.karaoke.ui.fragment.RecommendFragment
import com.drasavo.karaoke.ui.view.LoadMoreHelper
import com.scwang.smart.refresh.layout.api.RefreshLayout

class ColumnDataListActivity : XBaseActivity<RefreshListActivityBinding>() {

    private var columnListInfo: ColumnListInfo? = null
    private val adapter = HomeDataRvAdapter(mutableListOf())
    private val loadMoreHelper = LoadMoreHelper<MultiItemEntity>()

    override fun getLayoutId() = R.layout.activity_column_data_list

    override fun initView() {
        // The key must match the one used in start(). The header fields and itemType used later
        // all come from this object.
        columnListInfo = intent.getParcelableExtra<ColumnListInfo>("ColumnListInfo")
        binding.ivBack.setOnClickListener { v: View -> onBackClick(v) }
        binding.tvTitle.text = columnListInfo?.columnName
        // The grid has 12 spans; RecommendSpanSizeLookup decides how many of them each item takes.
        val gridLayoutManager = GridLayoutManager(this, 12)
        gridLayoutManager.setSpanSizeLookup(RecommendFragment.RecommendSpanSizeLookup(adapter))
        binding.rvList.layoutManager = gridLayoutManager
        binding.rvList.adapter = adapter
        adapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, v: View, position: Int ->
            this.onItemChildClick(
                adapter, v, position
            )
        }
        binding.refreshLayout.setOnRefreshListener { refreshLayout: RefreshLayout ->
            this.onRefresh(
                refreshLayout
            )
        }
        // No view is passed. Each load-more callback fetches the page the helper currently holds.
        loadMoreHelper.setup(adapter, null, object : LoadMoreHelper.OnLoadMoreListener {
            override fun onLoadMore() {
                requestColumnData()
            }
        })
        // autoRefresh fires the refresh listener, which loads the first page, so initData has
        // nothing to do.
        binding.refreshLayout.autoRefresh()
    }

    override fun initData() {
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
        val multiItemEntity = this.adapter.data[position]
        if (multiItemEntity is ColumnListInfo.ColumnDatas) {
            SongListActivity.startByColumn(this, multiItemEntity)
        }
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        // The request is issued from inside the helper's refresh callback rather than directly.
        loadMoreHelper.refresh(object : LoadMoreHelper.OnRefreshListener {
            override fun onRefresh() {
                requestColumnData()
            }
        })
    }

    private fun requestColumnData() {
        // Every call creates a new LiveData and observes it for this activity's lifecycle.
        netViewModel.loadColumnDataList(
            columnListInfo?.columnId,
            loadMoreHelper.page,
            loadMoreHelper.pageSize
        )
            .observe(this) { resource: Resource<*> ->
                this.handleColumnResult(
                    resource
                )
            }
    }

    private fun handleColumnResult(resource: Resource<*>) {
        if (resource.code == Resource.SUCCESS) {
            // Ends any refresh animation at once. This also runs after a load-more success, where
            // no refresh is in progress.
            binding.refreshLayout.finishRefresh(0)
            val columnDatas: MutableList<ColumnListInfo> = ArrayList()
            // A fresh ColumnListInfo copies the channel, id, name and style of the passed-in
            // column, with this page's data as its item list. This lets buildItemList lay the page
            // out the same way the home feed does.
            val columnListInfo: ColumnListInfo = ColumnListInfo(
                this.columnListInfo?.channelId,
                this.columnListInfo?.columnId,
                this.columnListInfo?.columnName,
                null,
                resource.data as MutableList<ColumnListInfo.ColumnDatas>,
                this.columnListInfo?.styleType, false, true
            )
            // Copying itemType makes the adapter treat this wrapper as the same kind of column as
            // the one that was passed in.
            columnListInfo.itemType = this.columnListInfo!!.itemType
            columnDatas.add(columnListInfo)
            val buildItemList = adapter.buildItemList(columnDatas, false)
            // The count given to the helper is the number of flattened items, not the number of
            // raw results.
            loadMoreHelper.onDataLoaded(buildItemList, buildItemList.size)
        } else {
            // On failure, the refresh is ended as failed and the helper is told the load failed.
            binding.refreshLayout.finishRefresh(false)
            loadMoreHelper.onLoadError()
        }
    }

    companion object {
        /**
         * Packs the column under the "ColumnListInfo" key that initView reads back.
         */
        fun start(context: Context, columnListInfo: ColumnListInfo) {
            val intent = Intent(context, ColumnDataListActivity::class.java)
            intent.putExtra("ColumnListInfo", columnListInfo)
            context.startActivity(intent)
        }
    }
}
