package com.drasavo.karaoke

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import backend.ApiServer
import com.drasavo.karaoke.bean.ColumnListInfo
import com.drasavo.karaoke.bean.SongInfo
import com.drasavo.karaoke.ui.activity.MusicPlayActivity
import com.drasavo.karaoke.ui.activity.SongListActivity
import com.drasavo.karaoke.ui.fragment.SingerListFragment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mibenia.lorveno.AdConfigManager
import com.mibenia.lorveno.bean.AdConfigData
import java.nio.file.Files
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl

val app: Application get() = RuntimeEnvironment.getApplication()

/** Starts the backend stand-in on a free port and points the app at it. */
fun startBackend(server: ApiServer = ApiServer()): ApiServer {
    System.setProperty("karaoke.api.base", server.start(0))
    return server
}

/** The stand-in's data file, to change and serve with `ApiServer(data)`. */
fun backendData(): JsonObject = JsonParser.parseString(String(Files.readAllBytes(ApiServer.DATA))).asJsonObject

/** Runs the main looper's due work, [ms] of its clock ahead (postDelayed work). */
fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Runs the main looper, [stepMs] of its clock a step, until [done] holds; network answers arrive on OkHttp's threads. */
fun idleUntil(stepMs: Long = 0, timeoutMs: Long = 10_000, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        idle(stepMs)
        Thread.sleep(10)
    }
}

fun dp(v: Int) = (v * app.resources.displayMetrics.density + 0.5f).toInt()

fun toast(): String? = ShadowToast.getTextOfLatestToast()

fun latestDialog() = ShadowDialog.getLatestDialog()

fun song(id: Long, title: String, ys: String?, bz: String?) =
    SongInfo(id, title, "Singer $id", 3, "cover$id", "", ys, bz, 1500, 4.5, false)

fun deepLink(query: String) = Intent(Intent.ACTION_VIEW, Uri.parse("karaoke://app/musicplay?$query"))

/** No ad placement (the pre-play step answers NOAD at once) and no update notice: both outlive a test in memory. */
fun noAds() {
    App.notice = null
    AdConfigManager.saveConfig(app, AdConfigData())
}

/** Opens the karaoke screen as the app does: launchWithAd, no ad configured, then AdNextCallback's launch. */
fun openKaraoke(list: List<SongInfo>, position: Int): ActivityController<MusicPlayActivity> {
    noAds()
    val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    MusicPlayActivity.launchWithAd(host, list, position)
    return Robolectric.buildActivity(MusicPlayActivity::class.java, shadowOf(host).nextStartedActivity).setup()
}

/** SongListActivity on a plate of the stand-in (2: songs 1001-1012, 3: songs 1013-1020). */
fun plateSongs(plateId: Int = 2) = Robolectric.buildActivity(SongListActivity::class.java,
    Intent(app, SongListActivity::class.java).putExtra("plateData", ColumnListInfo.Plate(null, plateId, "Plate $plateId"))).setup()

/** SingerListFragment in a plain host activity (MainActivity never adds it: FeatureFlags is off). */
fun singerScreen(): SingerListFragment {
    val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    val fragment = SingerListFragment.newInstance()
    host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    return fragment
}

fun songRow(list: RecyclerView, title: String) = (0 until list.childCount).map { list.getChildAt(it) }
    .firstOrNull { it.findViewById<View>(R.id.cl_item) != null && it.findViewById<TextView>(R.id.tv_title).text == title }

/** Scrolls [list] until the song row [title] shows (waiting for the network), then taps it. */
fun tap(list: RecyclerView, title: String) {
    idleUntil(20) { songRow(list, title) != null || run { list.scrollBy(0, dp(200)); false } }
    songRow(list, title)!!.findViewById<View>(R.id.cl_item).performClick()
}

/** The floating player's overlay window, while exactly one is shown. */
fun overlay() = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views
    .filter { (it.layoutParams as WindowManager.LayoutParams).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY }
    .singleOrNull() as ViewGroup?

/** The song title in the floating player's bar, while it is shown. */
fun barTitle() = overlay()?.findViewById<TextView>(R.id.tv_title)?.text?.toString()

/** The texts of the shown text views in [v]. */
fun texts(v: View): List<String> = when {
    !v.isShown -> emptyList()
    v is TextView -> listOf(v.text.toString())
    v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}
