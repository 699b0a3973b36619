/*
 * Robolectric tests that run each network feature through its real activities and fragments
 * against a local ApiServer. The server counts requests per path in hits, records uploaded push
 * tokens in tokens and recording submissions per video id in kglogs. Each test starts its own
 * server through backend(), and stopBackend shuts it down afterwards. The tests wait with
 * idleUntil for screens to fill, and RecyclerView.row scrolls to an adapter position so paging and
 * clicks act on real item views. manySingers extends the default data with 60 singers to test
 * paging and the A–Z index.
 */
package com.drasavo.karaoke

import android.Manifest
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import backend.ApiServer
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.core.base.utils.SharedPreferenceUtil
import com.drasavo.karaoke.bean.ColumnListInfo
import com.drasavo.karaoke.bean.SongInfo
import com.drasavo.karaoke.ui.activity.ColumnDataListActivity
import com.drasavo.karaoke.ui.activity.MainActivity
import com.drasavo.karaoke.ui.activity.SongListActivity
import com.drasavo.karaoke.ui.activity.SplashActivity
import com.drasavo.karaoke.ui.adapter.HomeDataRvAdapter
import com.drasavo.karaoke.ui.adapter.SongListRvAdapter
import com.drasavo.karaoke.ui.fragment.RecommendFragment
import com.drasavo.karaoke.ui.fragment.SearchFragment
import com.drasavo.karaoke.ui.fragment.SingerListFragment
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.mibenia.lorveno.AdConfigManager
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

/** The network jobs of the app, each through its real screens against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BackendJobsTest {
    private var server: ApiServer? = null

    @After
    fun stopBackend() {
        server?.stop()
    }

    private fun backend(data: JsonObject? = null) = startBackend(if (data == null) ApiServer() else ApiServer(data)).also { server = it }

    @Test
    fun splashWithBackendDownRetriesAndGetsThroughOnceItAnswers() {
        // The port is taken and released at once, so nothing listens on it and every request from
        // the app is refused.
        val port = ServerSocket(0).use { it.localPort }
        // This points the app at that dead port.
        System.setProperty("karaoke.api.base", "http://127.0.0.1:$port/")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // 100 idle steps of 100 ms give 10 s of looper time; the short real sleeps let the app's
        // network threads finish each refused attempt.
        repeat(100) { idle(100); Thread.sleep(5) } // 10 s down: the first try and two retries are refused
        assertNull(shadowOf(splash).peekNextStartedActivity())
        // A server started on the same port is what the next retry reaches.
        server = ApiServer().also { it.start(port) }
        idleUntil(100) { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        // Refused attempts never reach this server, so it sees exactly one config request.
        assertEquals(1, server!!.hits["musicbox/app/configdata"])
        // The fetched config was saved to preferences, and the default data sets adClickLimit to
        // 5.
        assertEquals(5, AdConfigManager.loadConfigFromPrefs(app)!!.adClickLimit)
    }

    @Test
    fun homeFeedFillsBothChannelTabsByStyle() {
        val api = backend()
        val (tab1, tab2) = homeTabs(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        // Each plate or singer row reads "itemType:name", and a column header gets " >" when it
        // has a more link.
        assertEquals(listOf("1:All Songs", "1:Party Hits", "1:Slow Ballads", "1:Duets", "Hot Lists", "2:Party Hits",
            "2:Slow Ballads", "Moods", "3:Slow Ballads", "3:Duets", "Popular Singers >", "5:Ada Moss", "5:Ben Carter",
            "5:Clara Vance", "5:Dmitri Lo", "5:Elena Ruiz", "5:Felix Hart", "5:Grace Kim", "5:7th Avenue"), rows(tab1))
        assertEquals(listOf("New Voices >", "6:Elena Ruiz", "6:Felix Hart", "6:Grace Kim", "6:7th Avenue", "Groups >",
            "7:7th Avenue", "7:Ada Moss", "Collections >", "2:All Songs", "2:Duets"), rows(tab2))
        // Row 4 is the "Hot Lists" header, which has no more link.
        assertEquals(View.GONE, tab1.row(4).findViewById<View>(R.id.tv_more).visibility)
        assertEquals("New Voices", tab2.row(0).findViewById<TextView>(R.id.tv_name).text)
        assertEquals(View.VISIBLE, tab2.row(0).findViewById<View>(R.id.tv_more).visibility)
        // One column-list request is made for each of the two tabs.
        assertEquals(2, api.hits["musicbox/music/column/list"])
    }

    @Test
    fun columnMorePagesThroughSingersAndOpensTheSingersSongs() {
        backend(manySingers())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab1 = homeTabs(main)[0]
        // Row 10 of tab 1 is the "Popular Singers >" header; manySingers put all 60 singers into
        // that column.
        tab1.row(10).findViewById<View>(R.id.ll_title).performClick() // "Popular Singers" more
        val column = Robolectric.buildActivity(ColumnDataListActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = column.findViewById<RecyclerView>(R.id.rv_list)
        val adapter = list.adapter as HomeDataRvAdapter
        // The first page holds 50 singers.
        idleUntil(100) { adapter.data.size == 50 }
        assertEquals("Popular Singers", column.findViewById<TextView>(R.id.tv_title).text)
        // Scrolling to the load-more footer asks for the next page, which brings the total to 60.
        list.row(adapter.itemCount - 1) // the load-more footer comes into view
        idleUntil(100) { adapter.data.size == 60 }
        // Singer ids run from 1 to 60, so position 55 is id 56, named "Singer 56" by manySingers.
        list.row(55).findViewById<View>(R.id.ll_singer).performClick()
        val songs = Robolectric.buildActivity(SongListActivity::class.java, shadowOf(column).nextStartedActivity).setup().get()
        assertEquals("Singer 56", songs.getBinding().tvTitle.text)
    }

    @Test
    fun songListByPlateAndBySingerPagesStopsAndShares() {
        val api = backend()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab1 = homeTabs(main)[0]
        // Row 0 is the "All Songs" plate, which has 60 songs.
        tab1.row(0).findViewById<View>(R.id.ll_top_column).performClick() // plate "All Songs": 60 songs
        val byPlate = Robolectric.buildActivity(SongListActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = byPlate.getBinding().rvList
        val adapter = list.adapter as SongListRvAdapter
        idleUntil(100) { adapter.data.size == 50 }
        assertEquals("All Songs", byPlate.getBinding().tvTitle.text)
        assertEquals("All Songs", adapter.headerLayout!!.findViewById<TextView>(R.id.tv_title).text)
        list.row(adapter.itemCount - 1)
        idleUntil(100) { adapter.data.size == 60 }
        // All 60 songs are loaded, so reaching the footer again ends paging without another
        // request.
        list.row(adapter.itemCount - 1)
        assertEquals(LoadMoreStatus.End, adapter.loadMoreModule.loadMoreStatus)
        assertEquals(2, api.hits["musicbox/music/plate/data/list"])

        // The adapter has a header, so position 1 is the first song, "Midnight Sky".
        list.row(1).findViewById<View>(R.id.iv_share).performClick()
        // The share starts a chooser, and the text is read from the intent it wraps.
        val chooser = shadowOf(byPlate).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Sing this song with me: 「Midnight Sky」\nhttp://share.example/share/1015.html?appCode=1015" +
            "&videoId=ZpDE0iGXlD6&songId=1001&sysType=1", chooser.getStringExtra(Intent.EXTRA_TEXT))

        // Row 11 is "5:Ada Moss". Her 11 songs are fewer than a 50-song page, so one request ends
        // paging.
        tab1.row(11).findViewById<View>(R.id.ll_singer).performClick() // Ada Moss: 11 songs, one short page
        val bySinger = Robolectric.buildActivity(SongListActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val singerSongs = bySinger.getBinding().rvList.adapter as SongListRvAdapter
        idleUntil(100) { singerSongs.data.size == 11 }
        assertEquals("Ada Moss", bySinger.getBinding().tvTitle.text)
        bySinger.getBinding().rvList.row(singerSongs.itemCount - 1)
        assertEquals(LoadMoreStatus.End, singerSongs.loadMoreModule.loadMoreStatus)
        assertEquals(1, api.hits["musicbox/music/singer/song/list"])
    }

    @Test
    fun searchFillsResultsRefusesBlankInputAndShowsEmptyView() {
        val api = backend()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val search = main.supportFragmentManager.fragments.filterIsInstance<SearchFragment>().single().binding
        val results = search.recyclerView.adapter as SongListRvAdapter
        fun find(word: String) {
            search.searchEditText.setText(word)
            search.searchIcon.performClick()
        }
        // Blank input shows a toast and sends no search request.
        find("   ")
        assertEquals("Please enter a keyword", toast())
        assertNull(api.hits["musicbox/music/song/search"])
        find("sky")
        idleUntil(100) { search.contentLayout.visibility == View.VISIBLE }
        assertEquals(listOf("Midnight Sky", "Wild Sky", "Paper Sky", "Golden Sky", "Summer Sky", "Electric Sky"),
            results.data.map { (it as SongInfo).title })
        find("zzz")
        idleUntil(100) { search.contentLayout.visibility == View.VISIBLE }
        // An empty result leaves the adapter empty, and the empty view shows "No songs found".
        assertTrue(results.data.isEmpty())
        assertEquals(listOf("No songs found"), texts(search.recyclerView))
    }

    @Test
    fun singerIndexShowsCacheThenGroupsJumpsAndOpensSongList() {
        backend(manySingers())
        // an older map from the last start: the fresh one has more groups before "S"
        SharedPreferenceUtil.put(app, "singer_list_data", """{"code":1,"msg":"","data":{"A":[{"id":1,"name":"Ada Moss",
            "cover":"","songCount":11}],"G":[{"id":7,"name":"Grace Kim","cover":"","songCount":7}]}}""")
        val fragment = singerScreen()
        val b = fragment.binding
        val singers = b.recyclerView.adapter as SingerListFragment.SingerListAdapter
        assertEquals(listOf("Ada Moss", "Grace Kim"), singers.data.map { it.name }) // before the network answers
        idleUntil(100) { singers.data.size == 60 }
        // The groups A to G come first, then the 52 "S" singers from Singer 9 onward, and "7th
        // Avenue" comes last under "#".
        assertEquals(listOf("Ada Moss", "Ben Carter", "Clara Vance", "Dmitri Lo", "Elena Ruiz", "Felix Hart",
            "Grace Kim", "Singer 9"), singers.data.take(8).map { it.name })
        assertEquals("7th Avenue", singers.data.last().name)

        val bar = b.sideBarView
        assertEquals(View.VISIBLE, bar.visibility)
        // The bar has 27 slots. Index 18 is "S", so 18.5/27 of the height is the middle of its
        // slot.
        val y = bar.height * 18.5f / 27 // "S", the 19th of A-Z and #
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.width / 2f, y, 0))
        idle(100)
        val lm = b.recyclerView.layoutManager as LinearLayoutManager
        // Position 7 is "Singer 9", the first singer under "S".
        assertEquals(7, lm.findFirstVisibleItemPosition())
        assertEquals(View.VISIBLE, b.singerContainer.visibility)
        val overlay = b.singerRecyclerView.adapter as SingerListFragment.SingerAdapter
        // The overlay lists the 52 singers of the "S" group.
        assertEquals(52, overlay.data.size)

        // The overlay starts at Singer 9, so row 21 is Singer 30.
        b.singerRecyclerView.row(21).findViewById<View>(R.id.tv_singer_name).performClick() // "Singer 30"
        idle(500)
        // The main list scrolls to Singer 30 at 7 + 21 = 28, and the overlay closes.
        assertEquals(28, lm.findFirstVisibleItemPosition())
        assertEquals(View.GONE, b.singerContainer.visibility)
        b.recyclerView.row(28).findViewById<View>(R.id.ll_item).performClick()
        val started = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(SongListActivity::class.java.name, started.component?.className)
        assertEquals("Singer 30", started.getParcelableExtra<ColumnListInfo.ColumnDatas>("columnData")!!.singerName)
    }

    @Test
    fun deepLinksWithIdOnlyFetchTheSongAndPlayOnlyAFoundOne() {
        val api = backend()
        ShadowSettings.setCanDrawOverlays(true)
        val main = Robolectric.buildActivity(MainActivity::class.java, deepLink("id=9999")).setup()
        // The link with id 9999 makes one song request, and the song is fetched only from its id.
        idleUntil(100) { api.hits["musicbox/music/song/get"] == 1 }
        repeat(20) { idle(100); Thread.sleep(5) } // past the 1 s delay: the stand-in knows no song 9999
        assertNull(overlay())
        // newIntent delivers a second link to the running activity, and the song it names plays.
        main.newIntent(deepLink("id=1005")) // a second link while the app is open
        idleUntil(100) { barTitle() == "Midnight Echo" }
        assertEquals(2, api.hits["musicbox/music/song/get"])
    }

    @Test
    fun mainUploadsThePushToken() {
        val api = backend()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil(100) { api.tokens.isNotEmpty() }
        // The uploaded token is the one Firebase Messaging reports.
        assertEquals(listOf(FirebaseMessaging.getInstance().token.result), api.tokens)
    }

    @Test
    fun startingARecordingSubmitsTheVideoId() {
        val api = backend()
        // The permission is granted first so that pressing the record button starts a recording.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        openKaraoke(listOf(song(1, "One", "ys1", null)), 0).get().findViewById<View>(R.id.lottie_record).performClick()
        // The server counts one submission for video id "ys1".
        idleUntil { api.kglogs["ys1"] == 1 }
    }

    /** The home data with 60 singers, all in the column "Popular Singers" (52 more under "S"). */
    private fun manySingers(): JsonObject {
        val data = backendData()
        val ids = JsonArray()
        // Ids 1 to 8 are singers that already exist in the default data; only ids 9 to 60 are
        // added, which gives the 52 names starting with "S".
        for (i in 1..60) {
            ids.add(i)
            if (i > 8) data.getAsJsonArray("singers").add(JsonObject().apply {
                addProperty("id", i); addProperty("name", "Singer $i"); addProperty("cover", "")
            })
        }
        // Column 14 gets all 60 singer ids.
        data.getAsJsonArray("columns").map { it.asJsonObject }.first { it["columnId"].asInt == 14 }.add("singers", ids)
        return data
    }

    /** The two home tabs' lists, once the pull-to-refresh has filled them. */
    private fun homeTabs(main: MainActivity): List<RecyclerView> {
        // Sorting by type makes index 0 the type-1 tab and index 1 the type-2 tab.
        val tabs = main.supportFragmentManager.fragments.filterIsInstance<RecommendFragment>()
            .sortedBy { it.requireArguments().getInt("type") }.map { it.binding.recyclerView }
        // Both tabs must have items before their rows are read.
        idleUntil(100) { tabs.all { it.adapter!!.itemCount > 0 } }
        return tabs
    }

    /**
     * A row's label marks how the row is typed, and "?" marks any other item.
     */
    private fun rows(list: RecyclerView) = (list.adapter as HomeDataRvAdapter).data.map {
        when (it) {
            is ColumnListInfo -> it.columnName + if (it.shouldMore) " >" else ""
            is ColumnListInfo.Plate -> "${it.itemType}:${it.plateName}"
            is ColumnListInfo.ColumnDatas -> "${it.itemType}:${it.singerName}"
            else -> "?"
        }
    }

    /** The item view at adapter position [pos], scrolled into view. */
    private fun RecyclerView.row(pos: Int): View {
        // After scrolling and idle the row is laid out; without that,
        // findViewHolderForAdapterPosition would return null for a row off screen.
        scrollToPosition(pos)
        idle(100)
        return findViewHolderForAdapterPosition(pos)!!.itemView
    }
}
