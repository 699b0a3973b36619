package com.drasavo.karaoke.ui.view

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Pull-to-refresh container with the classic header. Load-more is off here: paging is done by
 * the adapter's LoadMoreModule through LoadMoreHelper.
 */
class RefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SmartRefreshLayout(context, attrs) {

    init {
        setRefreshHeader(ClassicsHeader(context))
        setEnableLoadMore(false)
    }
}
