/*
 * Wraps a BaseQuickAdapter and an optional SwipeRefreshLayout to drive page-by-page loading with
 * pull-to-refresh. setup must run before refresh, since refresh dereferences the adapter with !!.
 * After refresh or a load-more callback, the caller fetches data for page and reports back through
 * onDataLoaded or onLoadError. Both stop the spinner and re-enable swiping and load-more.
 */
package com.drasavo.karaoke.ui.view

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * LoadMoreHelper
 * 统一复用的分页加载 + 下拉刷新封装
 */
class LoadMoreHelper<T> {

    /** 下拉刷新回调 */
    interface OnRefreshListener {
        fun onRefresh()
    }

    /** 加载更多回调 */
    interface OnLoadMoreListener {
        fun onLoadMore()
    }

    private var refreshLayout: SwipeRefreshLayout? = null
    private var adapter: BaseQuickAdapter<T, *>? = null

    /**
     * The page the next request should fetch. It advances only when a full page arrives, so after
     * an error the same page is requested again.
     */
    var page = 1
        private set
    val pageSize = 50

    /**
     * 绑定 Adapter & SwipeRefreshLayout，以及加载更多回调
     */
    fun setup(
        adapter: BaseQuickAdapter<T, *>,
        refreshLayout: SwipeRefreshLayout?,
        listener: OnLoadMoreListener?
    ) {
        this.adapter = adapter
        this.refreshLayout = refreshLayout

        listener?.let {
            adapter.loadMoreModule.setOnLoadMoreListener { dispatchLoadMore(it) }
        }
    }

    private fun dispatchLoadMore(listener: OnLoadMoreListener) {
        listener.onLoadMore()
    }

    /** 显示刷新状态（仅第一页） */
    fun showRefreshing() {
        if (refreshLayout != null && page == 1) {
            refreshLayout?.isRefreshing = true
        }
    }

    /**
     * 统一刷新数据入口
     */
    fun refresh(listener: OnRefreshListener?) {
        // 重置页码
        page = 1

        // Load-more stays off until onDataLoaded or onLoadError, so it cannot fire while page 1 is
        // reloading.
        adapter!!.loadMoreModule.isEnableLoadMore = false

        listener?.onRefresh()
    }

    /**
     * 数据加载完成
     */
    fun onDataLoaded(multiItemList: List<T>, size: Int) {
        refreshLayout?.let {
            it.isRefreshing = false
            it.isEnabled = true
        }

        adapter?.loadMoreModule?.isEnableLoadMore = true

        // 第一页替换，其他页追加
        if (page == 1) {
            adapter?.setList(multiItemList)
        } else {
            adapter?.addData(multiItemList)
        }

        // A short batch ends paging: page 1 with 20 items calls loadMoreEnd(true), while 50 items
        // on page 2 moves page to 3.
        if (size < pageSize) {
            if (page == 1) {
                adapter?.loadMoreModule?.loadMoreEnd(true)
            } else {
                adapter?.loadMoreModule?.loadMoreEnd()
            }
        } else {
            page++
            adapter?.loadMoreModule?.loadMoreComplete()
        }
    }

    /** 加载失败 */
    fun onLoadError() {
        refreshLayout?.let {
            it.isRefreshing = false
            it.isEnabled = true
        }

        adapter?.loadMoreModule?.isEnableLoadMore = true
        adapter?.loadMoreModule?.loadMoreFail()
    }

}
