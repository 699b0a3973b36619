package com.drasavo.karaoke

import android.os.Looper
import backend.ApiServer
import org.robolectric.Shadows.shadowOf

/** Starts the backend stand-in on a free port and points the app at it. */
fun startBackend(server: ApiServer = ApiServer()): ApiServer {
    System.setProperty("karaoke.api.base", server.start(0))
    return server
}

/** Runs the main looper until [done] holds; network answers arrive on OkHttp's threads. */
fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
