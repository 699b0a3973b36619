/*
 * A Robolectric run used as a launcher, not a check. It follows the launcher activity to the first
 * activity that one starts, then waits until the home list has items. After that it prints the
 * visible texts and renders the window to a PNG. NATIVE graphics mode makes drawing produce real
 * pixels. There are no assertions, so it fails only by a timeout or an exception.
 */
package com.drasavo.karaoke

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README "Start"), not one of the tests: the backend stand-in on 127.0.0.1, the app launched
 * from its launcher entry until the home feed shows; prints the screen's texts and writes target/start/home.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val server = startBackend()
        try {
            val app = RuntimeEnvironment.getApplication()
            // The launcher intent comes from the manifest; !! fails if the package has no launcher
            // activity.
            var screen = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
            idle { shadowOf(screen).peekNextStartedActivity() != null }
            screen = launch(shadowOf(screen).nextStartedActivity)
            // A missing list, a missing adapter or an empty adapter all count as 0, so this waits
            // for at least one item.
            idle { screen.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount ?: 0 > 0 }
            // With the default done, each idle() does one 100 ms step, so ten calls advance the
            // looper clock by 1000 ms.
            repeat(10) { idle() } // images and layout settle
            val root = screen.window.decorView
            println("Screen: ${screen.javaClass.simpleName}")
            texts(root).forEach { println("  $it") }
            // Relies on the decor view being laid out, since createBitmap throws on a zero width
            // or height.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // A relative path, resolved against the working directory; mkdirs creates target/start
            // if it is missing.
            val png = File("target/start/home.png").apply { parentFile!!.mkdirs() }
            // PNG is lossless, so the quality value of 100 has no effect.
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Picture: ${png.absolutePath}")
        } finally {
            server.stop()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    private fun texts(v: View): List<String> = when {
        // Unlike the shared texts helper, this also drops views with no visible area on screen,
        // and it skips blank texts.
        !v.isShown || !v.getGlobalVisibleRect(Rect()) -> emptyList()
        v is TextView -> listOfNotNull(v.text?.toString()?.takeIf { it.isNotBlank() })
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Runs the looper in 100 ms steps of its clock until [done]; network answers come on OkHttp's threads. */
    private fun idle(done: () -> Boolean = { true }) {
        // The deadline is wall-clock time, while each step advances only the looper's own clock.
        val deadline = System.currentTimeMillis() + 30_000
        // do-while runs at least one step even when done is already true, which bare idle() calls
        // rely on.
        do {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
            // The real sleep gives OkHttp threads time to post their answers to the looper.
            Thread.sleep(5)
        } while (!done())
    }
}
