/*
 * Drives the karaoke screen, MusicPlayActivity, and the recordings made on it. The tests cover
 * switching between the original and accompaniment videos, previous and next with wrap-around,
 * collecting, recording through a device-like MediaRecorder shadow, the recording sheet from both
 * the karaoke screen and My Recordings, the collection list, and full screen. KaraokeRulesTest
 * checks DBHelper, parceling and the formatters without any screen. The file-level helpers share a
 * fixed three-song list; take() writes a small audio file and saves a RecordDB row for it;
 * useSheet() works one recording sheet from start to finish. KaraokeTest starts a backend for each
 * test and stops it afterwards.
 */
package com.drasavo.karaoke

import android.Manifest
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.media.MediaRecorder
import android.os.Parcel
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.format.formatCount
import app.util.Md5Util
import com.drasavo.karaoke.bean.ColumnListInfo
import com.drasavo.karaoke.bean.SongInfo
import com.drasavo.karaoke.db.DBHelper
import com.drasavo.karaoke.db.RecordDB
import com.drasavo.karaoke.db.SongDB
import com.drasavo.karaoke.ui.activity.CollectActivity
import com.drasavo.karaoke.ui.activity.MainActivity
import com.drasavo.karaoke.ui.activity.MusicPlayActivity
import com.drasavo.karaoke.ui.fragment.WorkFragment
import java.io.File
import java.io.RandomAccessFile
import java.text.SimpleDateFormat
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.ShadowSettings

/**
 * MediaRecorder as on a device: prepare opens the output file for writing, so it exists or prepare throws;
 * stop throws unless it has recorded for a moment (100 ms), as before that no audio data was written.
 */
@Implements(MediaRecorder::class)
class DeviceMediaRecorder : ShadowMediaRecorder() {
    /**
     * The uptime of the last start, which stop() measures against.
     */
    private var startedAt = 0L

    @Implementation
    override fun prepare() {
        // Kept so that a test can read the state of the recorder the activity created.
        last = this
        // Mode "rw" creates the output file, or throws if its path cannot be opened, for example
        // when a plain file stands where its folder should be.
        RandomAccessFile(outputPath, "rw").close()
        super.prepare()
    }

    @Implementation
    override fun start() {
        super.start()
        // Stamped after super.start, so a start that fails leaves the old time in place.
        startedAt = SystemClock.uptimeMillis()
    }

    @Implementation
    override fun stop() {
        // Stopping only succeeds while recording and at least 100 ms after the start; a recorder
        // started at 1000 and stopped at 1050 throws IllegalStateException.
        check(state == STATE_RECORDING && SystemClock.uptimeMillis() - startedAt >= 100) { "stop failed" }
        super.stop()
    }

    companion object {
        var last: DeviceMediaRecorder? = null
    }
}

private fun str(id: Int) = app.getString(id)
/**
 * Song Two has no accompaniment video, which the switch test relies on.
 */
private val songs = listOf(song(1, "One", "ys1", "bz1"), song(2, "Two", "ys2", null), song(3, "Three", "ys3", "bz3"))

/**
 * Saves a recording of [song] with take number [num] and creation time [time], and its nickname is
 * the number as text.
 */
private fun take(song: SongInfo, num: Int, time: Long) = RecordDB().apply {
    songId = song.songId; songTitle = song.title; fileNum = num; nickName = "$num"; creatTime = time
    // The file holds a few bytes, so the recording exists on disk.
    filePath = File(app.filesDir, "take${song.songId}_$num.mp3").apply { writeText("audio") }.path
    save()
}

private fun MusicPlayActivity.loadedVideo() = shadowOf(binding.youtubePlayerView).lastLoadDataWithBaseURL.data
/**
 * Reads only the rows that are laid out, which is why some tests ask for a 1000dp-tall screen so
 * that every row is present.
 */
private fun RecyclerView.texts(id: Int) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }
private fun ImageView.icon() = shadowOf(drawable).createdFromResId

/**
 * The list inside the single WorkFragment that Main screen holds.
 */
private fun MainActivity.workList() =
    supportFragmentManager.fragments.filterIsInstance<WorkFragment>().single().requireView().findViewById<RecyclerView>(R.id.recycler_view)

/** Plays through the recording sheet of [list] as the user would; the list shows three takes, each 2 minutes long. */
private fun useSheet(list: RecyclerView, rowId: Int) {
    // Every media source reports 120,000 ms, that is 2 minutes, and prepares without delay.
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(120_000, 0) }
    // The first row holds the newest take, and the sheet opens on it.
    list.getChildAt(0).findViewById<View>(rowId).performClick()
    val sheet = latestDialog()
    val time = sheet.findViewById<TextView>(R.id.tv_time)
    // Nothing is newer than the first take, so previous only shows a toast.
    sheet.findViewById<View>(R.id.iv_prev).performClick()
    assertEquals(str(R.string.video_record_first), toast())
    val play = sheet.findViewById<ImageView>(R.id.iv_play)
    play.performClick()
    assertEquals(R.drawable.ic_music_controller_pause_play, play.icon())
    // Three seconds of looper time, and then the timer shows 00:03.
    idle(3000)
    idleUntil { time.text == "00:03" }
    play.performClick()
    assertEquals(R.drawable.ic_music_controller_start_play, play.icon())
    val bar = sheet.findViewById<SeekBar>(R.id.pb_music)
    // Progress 50 is expected to give 01:00, half of the 2-minute take, so the bar runs from 0 to
    // 100.
    bar.progress = 50
    shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
    idleUntil { time.text == "01:00" && bar.progress == 50 }
    // Next replaces the sheet with a new dialog for the older take and dismisses the old sheet.
    sheet.findViewById<View>(R.id.iv_next).performClick()
    val second = latestDialog()
    assertNotSame(sheet, second)
    assertFalse(sheet.isShowing)
    second.findViewById<View>(R.id.iv_next).performClick()
    val third = latestDialog()
    third.findViewById<View>(R.id.iv_next).performClick()
    // The third sheet holds the oldest take, so next only shows a toast.
    assertEquals(str(R.string.video_record_last), toast())
    // Delete asks for confirmation first, and the positive button confirms it.
    third.findViewById<View>(R.id.tv_delete).performClick()
    (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    idle()
    assertFalse(third.isShowing)
    assertEquals(2, list.adapter!!.itemCount)
    // With takes 1 to 3 created at 1000, 2000 and 3000, the oldest one is deleted, which leaves 3
    // and 2, newest first.
    assertEquals(listOf(3, 2), LitePal.order("creatTime desc").find(RecordDB::class.java).map { it.fileNum })
    // closing the sheet stops its timer: nothing writes the time any more
    list.getChildAt(0).findViewById<View>(rowId).performClick()
    val last = latestDialog()
    last.findViewById<View>(R.id.iv_close).performClick()
    // Real sleeps give any timer thread time to fire, and idle runs what it posted.
    Thread.sleep(150)
    idle()
    val lastTime = last.findViewById<TextView>(R.id.tv_time)
    lastTime.text = "--"
    Thread.sleep(300)
    idle()
    assertFalse(last.isShowing)
    // The marker survives, so no timer wrote the time after the close.
    assertEquals("--", lastTime.text)
}

@RunWith(RobolectricTestRunner::class)
class KaraokeTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server.
     */
    private val server = startBackend()

    @After
    fun stop() = server.stop()

    @Test
    fun opensOnPositionAndSwitchesBetweenOriginalAndAccompaniment() {
        // Position 2 is song Three, shown with its original video.
        val a = openKaraoke(songs, 2).get()
        val b = a.binding
        assertEquals("Three", b.tvTitlebarTitle.text)
        assertTrue(a.loadedVideo().contains("\"ys3\""))
        // The accompaniment button loads bz3, and white text marks the active button.
        b.tvBz.performClick()
        assertTrue(a.loadedVideo().contains("\"bz3\""))
        assertEquals(Color.WHITE, b.tvBz.currentTextColor)
        b.tvYs.performClick()
        assertTrue(a.loadedVideo().contains("\"ys3\""))
        // Previous moves to song Two, which has no accompaniment: the tap only shows a toast, and
        // the original stays loaded and marked.
        b.ivControlPrev.performClick()
        b.tvBz.performClick()
        assertEquals(str(R.string.video_no_bz), toast())
        assertTrue(a.loadedVideo().contains("\"ys2\""))
        assertEquals(Color.WHITE, b.tvYs.currentTextColor)
    }

    @Test
    fun previousAndNextWrapAndRefreshTheSong() {
        // Song Three is collected and has one take, so a switch to it has to refresh both.
        DBHelper.collectSong(songs[2])
        take(songs[2], 1, 1000)
        val a = openKaraoke(songs, 0).get()
        val b = a.binding
        // Previous from position 0 wraps around to the last song.
        b.ivControlPrev.performClick()
        idle()
        assertEquals("Three", b.tvTitlebarTitle.text)
        assertEquals(str(R.string.collected), b.tvSave.text)
        assertEquals(listOf(str(R.string.video_record_nickname) + "1"), b.recyclerView.texts(R.id.tv_nickname))
        assertTrue(a.loadedVideo().contains("\"ys3\""))
        // Next from the last song wraps around to One, which is not collected and has no takes.
        b.ivControlNext.performClick()
        idle()
        assertEquals("One", b.tvTitlebarTitle.text)
        assertEquals(str(R.string.collect), b.tvSave.text)
        assertEquals(0, b.recyclerView.adapter!!.itemCount)
    }

    @Test
    fun collectButtonFlipsTheSavedSong() {
        val b = openKaraoke(songs, 1).get().binding
        // Reads whether song 2's row is marked as saved.
        fun saved() = LitePal.where("songId = ?", "2").findFirst(SongDB::class.java).isLocalSave
        b.tvSave.performClick()
        assertTrue(saved())
        assertEquals(str(R.string.collected), b.tvSave.text)
        b.tvSave.performClick()
        assertFalse(saved())
        assertEquals(str(R.string.collect), b.tvSave.text)
    }

    @Test
    @Config(shadows = [DeviceMediaRecorder::class])
    fun recordSavesANewTakeAfterTheMinimumLength() {
        // An existing take number 3 means the next recording of song One becomes number 4.
        take(songs[0], 3, 1000)
        val c = openKaraoke(songs, 0)
        val a = c.get()
        val b = a.binding
        // without the permission the request starts and nothing records
        b.lottieRecord.performClick()
        // The first tap only asks for the microphone.
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), shadowOf(a).lastRequestedPermission.requestedPermissions.toList())
        assertFalse(a.isRecording)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // a start that cannot write into the song's folder saves nothing
        val folder = File(app.getExternalFilesDir(null), "RecordFile/" + Md5Util.md5("1"))
        folder.parentFile!!.mkdirs()
        folder.writeText("in the way")
        b.lottieRecord.performClick()
        assertFalse(a.isRecording)
        // The failed start still releases the recorder.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, DeviceMediaRecorder.last!!.state) // the microphone is let go
        // The failed start adds no row, so only the take made above is stored.
        assertEquals(1, LitePal.order("id").find(RecordDB::class.java).size)
        folder.delete()
        b.lottieRecord.performClick()
        // Once the blocking file is gone, the tap starts recording.
        assertTrue(a.isRecording)
        // A second tap this soon after the start leaves the recording running.
        b.lottieRecord.performClick()
        assertTrue(a.isRecording)
        idle(200)
        var bars = 0
        // A Canvas subclass counts the drawRect calls, which shows that the wave view draws bars
        // from the recorded levels.
        b.recordWaveView.draw(object : Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            override fun drawRect(l: Float, t: Float, r: Float, bt: Float, p: Paint) { bars++ }
        })
        assertTrue(bars > 0)
        // Real time passes, so the recording exceeds its minimum length; the text comparison works
        // because "mm:ss" sorts the same way as the time it shows.
        Thread.sleep(1500)
        idle()
        idleUntil { b.tvRecordTime.text.toString() >= "00:01" }
        assertEquals(View.VISIBLE, b.tvRecordTime.visibility)
        // This tap stops the recording and saves it.
        b.lottieRecord.performClick()
        idle()
        assertFalse(a.isRecording)
        val newest = LitePal.where("songId = ?", "1").order("creatTime desc").find(RecordDB::class.java)[0]
        // The new take gets 3 + 1 = 4, uses that number as its nickname, sits in the MD5 folder
        // and shows first in the list.
        assertEquals(4, newest.fileNum)
        assertEquals("4", newest.nickName)
        assertEquals(folder, File(newest.filePath!!).parentFile)
        assertEquals(str(R.string.video_record_nickname) + "4", b.recyclerView.texts(R.id.tv_nickname)[0])
        // leaving right after a start: stop fails before any audio, and the recorder is still released
        b.lottieRecord.performClick()
        assertTrue(a.isRecording)
        // Destroying the screen right after a start makes the shadow's stop throw, and the
        // recorder is released anyway.
        c.destroy()
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, DeviceMediaRecorder.last!!.state)
    }

    @Test
    fun recordingSheetOnTheKaraokeScreen() {
        // Three takes of song One at 1000, 2000 and 3000 ms, so the sheet has exactly three to
        // walk through.
        take(songs[0], 1, 1000)
        take(songs[0], 2, 2000)
        take(songs[0], 3, 3000)
        val b = openKaraoke(songs, 0).get().binding
        idle()
        useSheet(b.recyclerView, R.id.rl_item)
    }

    @Test
    fun recordingSheetOnMyRecordings() {
        // Three takes of three different songs, so My Recordings shows three rows.
        take(songs[0], 1, 1000)
        take(songs[1], 2, 2000)
        take(songs[2], 3, 3000)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The fourth child of the bottom navigation opens My Recordings.
        main.binding.bottomNavigationView.getChildAt(3).performClick()
        idle()
        useSheet(main.workList(), R.id.cl_item)
    }

    @Test
    @Config(qualifiers = "h1000dp")
    fun myRecordingsListNewestFirstOnResume() {
        take(songs[0], 1, 1_000_000)
        take(songs[1], 1, 3_000_000)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = main.binding.bottomNavigationView
        tabs.getChildAt(3).performClick()
        idle()
        // This take is added while the tab is already shown, so only a fresh load can list it.
        take(songs[0], 2, 2_000_000)
        // Leaving the tab and coming back reloads the list.
        tabs.getChildAt(0).performClick()
        tabs.getChildAt(3).performClick()
        idle()
        val list = main.workList()
        val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // Rows are sorted by creation time, newest first: Two at 3,000,000, then One's take 2 at
        // 2,000,000, then One's take 1 at 1,000,000.
        assertEquals(listOf("Two", "One", "One"), list.texts(R.id.tv_title))
        assertEquals(listOf("1", "2", "1").map { str(R.string.video_record_nickname) + it }, list.texts(R.id.tv_desc))
        // The expected times use the same pattern and the default locale and time zone.
        assertEquals(listOf(3_000_000L, 2_000_000L, 1_000_000L).map { date.format(it) }, list.texts(R.id.tv_time))
    }

    @Test
    @Config(qualifiers = "h1000dp")
    fun collectionListsPlaysAndRemovesSongs() {
        ShadowSettings.setCanDrawOverlays(true)
        noAds()
        // Songs One and Three are collected with update times of 1000 and 2000.
        listOf(songs[0] to 1000L, songs[2] to 2000L).forEach { (s, t) ->
            DBHelper.collectSong(s)
            LitePal.where("songId = ?", "${s.songId}").findFirst(SongDB::class.java).apply { updateTime = t }.save()
        }
        // Song Two is only saved, so it is left out of the collection list.
        DBHelper.saveSong(songs[1])
        val c = Robolectric.buildActivity(CollectActivity::class.java).setup()
        idle()
        val list = c.get().findViewById<RecyclerView>(R.id.rv_songs)
        // The list is sorted by update time, newest first, so Three comes before One.
        assertEquals(listOf("Three", "One"), list.texts(R.id.tv_title))
        DBHelper.collectSong(songs[1])
        // Pausing and resuming reloads the list, and the newly collected Two appears first.
        c.pause().resume()
        idle()
        assertEquals(listOf("Two", "Three", "One"), list.texts(R.id.tv_title))
        // Tapping One in the bar hands over the whole list of three songs.
        list.getChildAt(2).findViewById<View>(R.id.cl_item).performClick()
        idle()
        assertEquals("One", barTitle())
        assertEquals(3, overlay()!!.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        // Removing Three asks for confirmation and takes it off both the list and the database.
        list.getChildAt(1).findViewById<View>(R.id.iv_collect).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(str(R.string.collect_cancel), toast())
        assertEquals(listOf("Two", "One"), list.texts(R.id.tv_title))
        assertFalse(DBHelper.isCollected(songs[2]))
    }

    @Test
    fun fullScreenShowsOnlyThePlayerUntilBack() {
        val c = openKaraoke(songs, 0)
        val a = c.get()
        val b = a.binding
        // Every child of the pager except the player container.
        val others = (0 until b.llPager.childCount).map { b.llPager.getChildAt(it) }.filter { it !== b.flPlayContainer }
        // The full-screen button only requests landscape; the test then applies the land qualifier
        // and the configuration change, as the system would.
        b.ivFullScreen.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.requestedOrientation)
        RuntimeEnvironment.setQualifiers("+land")
        c.configurationChange()
        assertTrue(others.all { it.visibility == View.GONE })
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, b.flPlayContainer.layoutParams.height)
        // Back in full screen turns the screen back to portrait and shows the other views again,
        // without finishing.
        a.onBackPressed()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.requestedOrientation)
        assertTrue(others.all { it.visibility == View.VISIBLE })
        assertFalse(a.isFinishing)
        RuntimeEnvironment.setQualifiers("+port")
        c.configurationChange()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // While recording is on, back only shows a toast.
        b.lottieRecord.performClick()
        a.onBackPressed()
        assertEquals(str(R.string.plz_record_stop), toast())
        assertFalse(a.isFinishing)
        // Destroying the screen ends the recording that is still running.
        c.destroy()
    }
}

@RunWith(RobolectricTestRunner::class)
class KaraokeRulesTest {
    @Test
    fun dbHelperCollectsByIdAndSavesPlayedSongsOnce() {
        val noVideo = song(7, "Seven", null, null)
        // Collecting returns true the first time and false when the song is already collected.
        assertTrue(DBHelper.collectSong(noVideo)) // found by songId, not by its missing video
        // The stored row turns back into an equal SongInfo.
        assertEquals(noVideo, LitePal.where("songId = ?", "7").findFirst(SongDB::class.java).cloneSongInfo())
        assertFalse(DBHelper.collectSong(noVideo))
        assertFalse(DBHelper.isCollected(noVideo))
        DBHelper.unCollectSong(songs[0]) // never stored: nothing to do
        DBHelper.saveSong(songs[0])
        // Saving a played song twice keeps one row, and saving does not collect it.
        DBHelper.saveSong(songs[0])
        assertEquals(1, LitePal.where("videoId = ?", "ys1").find(SongDB::class.java).size)
        assertFalse(DBHelper.isCollected(songs[0]))
    }

    @Test
    fun songAndColumnParcelsRoundTrip() {
        val s = song(5, "Five", "v", null).apply { itemType = 3 }
        val col = ColumnListInfo(1, null, "Col", mutableListOf(ColumnListInfo.Plate("p", 2, null)), null, 4, true, false)
            .apply { itemType = 6 }
        // Both objects go into one parcel back to back and are read back in the same order after a
        // rewind.
        val p = Parcel.obtain()
        s.writeToParcel(p, 0)
        col.writeToParcel(p, 0)
        p.setDataPosition(0)
        val s2 = SongInfo.createFromParcel(p)
        val col2 = ColumnListInfo.createFromParcel(p)
        assertEquals(s, s2)
        assertEquals(3, s2.itemType)
        assertEquals(col, col2)
        assertEquals(6, col2.itemType)
        // A null list is still null after the round trip.
        assertEquals(null, col2.columnDatas)
        p.recycle()
    }

    @Test
    fun countsAndTimesFormatAtTheirEdges() {
        // One decimal at most, with ".0" left out: 1500 gives "1.5K", 99,949 gives "99.9K",
        // 100,000 becomes "0.1M", and 12,345,678 gives "12.3M".
        assertEquals(listOf("999", "1K", "1.5K", "99.9K", "0.1M", "1M", "12.3M", "0.1B"),
            listOf(999L, 1000, 1500, 99_949, 100_000, 1_000_000, 12_345_678, 100_000_000).map { formatCount(it) })
        val locale = Locale.getDefault()
        // German formatting would use a comma as the decimal separator, yet the result must keep
        // the dot.
        Locale.setDefault(Locale.GERMANY)
        try {
            assertEquals("1.5K", formatCount(1500))
        } finally {
            Locale.setDefault(locale)
        }
        // A plain instance is enough, because formatTime works without any lifecycle.
        val a = MusicPlayActivity()
        assertEquals(listOf("00:00", "00:59", "01:00", "59:59", "01:00:00", "01:02:05"),
            listOf(999, 59_999, 60_000, 3_599_999, 3_600_000, 3_725_000).map { a.formatTime(it) })
        // 3,723,500 ms is 1 h 2 min 3.5 s, and the half second is dropped.
        assertEquals("01:02:03", WorkFragment().formatDuration(3_723_500))
    }
}
