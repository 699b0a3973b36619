/*
 * Checks four backend rules in isolation: the splash screen's config retries against a local HTTP
 * server that answers 503 to every request, the paging state kept by LoadMoreHelper, how
 * Resource.handleResponse splits responses between its success and error callbacks, and how
 * HomeDataRvAdapter.buildItemList turns columns into rows. Each test builds its own adapter,
 * helper or server. Only the splash test touches global state, through a system property. Its
 * waits go through step(), which advances Robolectric's main looper in 100 ms slices and sleeps
 * briefly in real time so the server's threads can answer.
 */
package com.drasavo.karaoke

import android.os.SystemClock
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.drasavo.karaoke.bean.ColumnListInfo
import com.drasavo.karaoke.net.Resource
import com.drasavo.karaoke.ui.activity.MainActivity
import com.drasavo.karaoke.ui.activity.SplashActivity
import com.drasavo.karaoke.ui.adapter.HomeDataRvAdapter
import com.drasavo.karaoke.ui.adapter.SongListRvAdapter
import com.drasavo.karaoke.ui.view.LoadMoreHelper
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Response

/** The rules the network jobs rest on: config retry, paging, response handling, home rows by style. */
@RunWith(RobolectricTestRunner::class)
class BackendRulesTest {

    @Test
    fun splashRetriesEveryFourSecondsAtMostTenTimesThenOpensMain() {
        // A copy-on-write list, because the server's handler threads append while the test thread
        // reads the size.
        val tries = CopyOnWriteArrayList<Long>()
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        val down = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Every request is stamped with Robolectric's uptime clock, which only step() advances,
        // and gets 503 with no body, which is what -1 means to sendResponseHeaders.
        down.createContext("/") { tries.add(SystemClock.uptimeMillis()); it.sendResponseHeaders(503, -1); it.close() }
        down.start()
        try {
            // Set before the activity is built, so that the splash screen's requests reach the
            // failing server.
            System.setProperty("karaoke.api.base", "http://127.0.0.1:${down.address.port}/")
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            // A wall-clock limit, so the loop ends even if the eleventh request never comes.
            val deadline = System.currentTimeMillis() + 20_000
            // Eleven requests are the first try plus ten retries, and ten gaps of 4 s need about
            // 400 steps of 100 ms.
            while (tries.size < 11 && System.currentTimeMillis() < deadline) step()
            // Six seconds is longer than one retry gap, so a twelfth request would show up here.
            repeat(60) { step() } // 6 s more: no twelfth try
            assertEquals(11, tries.size)
            // The gaps are measured on the looper clock, and 100 ms steps round them up; a retry
            // due at 4000 ms may land at 4000 or 4100, so anything from 4000 to 4999 passes.
            tries.zipWithNext { a, b -> assertTrue("${b - a} ms", b - a in 4000 until 5000) }
            // the user is not left on the splash: the home screen opens without the config
            assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity?.component?.className)
        } finally {
            // Stops at once, without waiting for open exchanges.
            down.stop(0)
        }
    }

    @Test
    fun loadMoreHelperKeepsThePageOnErrorAndHidesTheEndOfAShortFirstPage() {
        val adapter = SongListRvAdapter(arrayListOf())
        val pages = LoadMoreHelper<MultiItemEntity>()
        // The listener does nothing, so the test itself plays the part of the loader by calling
        // onDataLoaded and onLoadError.
        pages.setup(adapter, null, object : LoadMoreHelper.OnLoadMoreListener { override fun onLoadMore() {} })
        val more = adapter.loadMoreModule
        fun songs(n: Int) = List(n) { song(it.toLong(), "s$it", "v", null) }
        // Load-more stays off between a refresh and the arrival of its first page.
        pages.refresh(null)
        assertFalse(more.isEnableLoadMore)
        pages.onDataLoaded(songs(50), 50)
        // A failure after the full first page marks the footer as failed and keeps the page number
        // that was being asked for.
        pages.onLoadError()
        assertEquals(LoadMoreStatus.Fail, more.loadMoreStatus)
        assertEquals(2, pages.page) // the failed page is asked for again
        pages.refresh(null)
        // A refresh starts again at page 1, and a short first page fills the adapter with just its
        // 3 songs and hides the end-of-list footer.
        pages.onDataLoaded(songs(3), 3)
        assertEquals(1, pages.page)
        assertEquals(3, adapter.data.size)
        assertTrue(more.isLoadEndMoreGone)
    }

    @Test
    fun handleResponseGivesDataToSuccessAndTheRestToError() {
        val calls = mutableListOf<String>()
        fun handle(r: Response<Resource<String>>) =
            Resource.handleResponse(r, { calls += "ok $it" }, { code, msg -> calls += "error $code $msg" })
        // Codes 1 and 0 both count as success when data is present, so only the data reaches the
        // success callback.
        handle(Response.success(Resource(1, "a", "")))
        handle(Response.success(Resource(0, "b", "x")))
        // Code 0 without data goes to the error callback with the server's own message.
        handle(Response.success(Resource<String>(0, null, "missing parameter songId")))
        // An HTTP error reports its status code together with the fixed message, not the body.
        handle(Response.error(503, ResponseBody.create(null, "")))
        // A successful response with no body calls neither callback, which is why the expected
        // list has four entries and not five.
        handle(Response.success(null))
        assertEquals(listOf("ok a", "ok b", "error 0 missing parameter songId", "error 503 网络连接失败，请稍候重试"), calls)
        // create replaces the message for code -1 and keeps it for code 0.
        assertEquals("网络连接失败，请稍候重试", Resource.create(-1, null, "timeout").msg)
        assertEquals("timeout", Resource.create(0, null, "timeout").msg)
    }

    @Test
    fun buildItemListSkipsStyleFourHidesTitlesAndAppendsOnRequest() {
        val adapter = HomeDataRvAdapter(arrayListOf())
        // Each column carries one plate and one data item, and its item type equals its style.
        fun column(style: Int, hideTitle: Boolean = false) = ColumnListInfo(1, style, "C$style",
            mutableListOf(ColumnListInfo.Plate("", 1, "p")), mutableListOf(ColumnListInfo.ColumnDatas("", 1, "s", 1)),
            style, false, hideTitle)
        // Title rows show the column name, plus ">" when shouldMore is set; every other row shows
        // its item type.
        fun rows(list: List<MultiItemEntity>) = list.map { if (it is ColumnListInfo) "${it.columnName}${if (it.shouldMore) ">" else ""}" else "${it.itemType}" }
        // The style-4 column yields nothing, and the hidden title leaves only the style-6 item
        // row; the result also becomes the adapter's data.
        val built = adapter.buildItemList(mutableListOf(column(4), column(6, hideTitle = true)))
        assertEquals(listOf("6"), rows(built))
        assertEquals(built, adapter.data)
        adapter.moreStyleType = 2
        // Passing false returns the title and item rows but leaves the adapter with its single
        // earlier row.
        assertEquals(listOf("C3>", "3"), rows(adapter.buildItemList(mutableListOf(column(3)), false)))
        assertEquals(1, adapter.data.size)
        // A null list empties the adapter.
        adapter.buildItemList(null)
        assertTrue(adapter.data.isEmpty())
    }

    /**
     * The looper advances 100 ms, and then the real 5 ms sleep gives the HTTP threads time to run.
     */
    private fun step() {
        idle(100)
        Thread.sleep(5)
    }
}
