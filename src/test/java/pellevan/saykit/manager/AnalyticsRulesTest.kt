/*
 * Checks what is tracked across launches by calling setUpHost between initializations. The files
 * and prefs written earlier in a test stay in place, while the events file is cleared each time.
 * The tests cover launch counts, app and SDK version updates, the previous session's exit reason,
 * the impression log file, and the posting of queued events to a loopback HTTP server.
 */
package pellevan.saykit.manager

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AnalyticsRulesTest : SayKitTestSupport() {
    private val impressionLog get() = File(host.filesDir, "saykit/impression_log.json")

    @Test
    fun launchesAreCountedAndUpdatesTracked() {
        initialize()
        // Gson reads JSON numbers in an untyped map as Double, hence 1.0.
        assertEquals(1.0, events("app_start").single()["launch_count"])
        assertTrue(events("app_update").isEmpty() && events("version_update").isEmpty())
        assertEquals("1.0.0.3", Prefs.getString(AnalyticsEvent.appVersionKey))

        setUpHost()
        // Planting older app and SDK versions and a config named for app version 0.9.0 makes this
        // launch an update. The wait ends once the old config file is gone.
        Prefs.putString(AnalyticsEvent.appVersionKey, "0.9.0.2")
        Prefs.putString(AnalyticsEvent.sdkVersionKey, "24.1.0.1")
        val oldConfig = storeConfig("{}").copyTo(File(host.filesDir, "saykit/saykit_hero_tower_0.9.0.json"))
        initialize()
        drive { !oldConfig.exists() }

        assertEquals(2.0, events("app_start").single()["launch_count"])
        val appUpdate = events("app_update").single()
        assertEquals(listOf("0.9.0.2", "1.0.0.3"), listOf(appUpdate["extra"], appUpdate["extra2"]))
        assertEquals("24.1.0.1", events("version_update").single()["extra"])
        assertTrue(!oldConfig.exists() && File(host.filesDir, "saykit/saykit_hero_tower_1.0.0.json").exists())
    }

    @Test
    fun previousSessionExitIsTrackedOnTheNextLaunch() {
        initialize()
        assertTrue(events("sk_app_exit").isEmpty())
        // Pausing the host ends the session as a plain exit, which the next launch reports.
        controller.pause()

        setUpHost()
        initialize()
        assertEquals("exit", events("sk_app_exit").single()["extra"])

        setUpHost()
        // Hands an exception to the default uncaught handler without throwing it, so this session
        // ends as a crash at the pause.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), RuntimeException("boom"))
        controller.pause()
        initialize()
        assertEquals("crash", events("sk_app_exit").single()["extra"])
    }

    @Test
    fun impressionLogIsCreatedWhenMissingAndReplacedWhenUnparsable() {
        initialize()
        val first = ImpressionLogManager.data.firstStartTimestamp
        assertTrue(first > 0)
        // A missing log is created holding only the first start timestamp.
        assertEquals("{\"firstStartTimestamp\":$first}", impressionLog.readText())

        setUpHost()
        // A JSON array where an object is expected fails to parse. It is reported once as
        // sk_exception, a fresh log is written, and initialization still completes.
        impressionLog.writeText("[1, 2]")
        initialize()
        assertEquals("[ImpressionLogManager][deserializeData]", events("sk_exception").single()["extra"])
        assertTrue(impressionLog.readText().startsWith("{\"firstStartTimestamp\":"))
        assertTrue(SayKitManager.isInitialized())
    }

    @Test
    fun eventsArePostedEveryThirtySecondsAndKeptOnFailure() {
        // The first post gets a 500 and later posts get a 200. Every request body is appended to
        // received.
        val received = StringBuffer()
        val requests = AtomicInteger()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/events") { exchange ->
                received.append(exchange.requestBody.reader().readText())
                exchange.sendResponseHeaders(if (requests.getAndIncrement() == 0) 500 else 200, -1)
                exchange.close()
            }
            start()
        }
        try {
            initialize()
            Dependencies.trackingConfig.url.set("http://127.0.0.1:${server.address.port}/events")
            val events = File(host.filesDir, "saykit/events.jsonl")
            // Each pass advances the main looper one second. The first wait ends when a post
            // arrives, and the second when a successful post empties the events file.
            drive { advanceSeconds(1); received.isNotEmpty() }
            val failedPost = received.toString()
            drive { advanceSeconds(1); events.readText().isEmpty() }

            assertTrue(failedPost.contains("\"event\":\"app_start\""))
            // The retry resends the failed batch, so the bodies after the first one begin with the
            // same text.
            assertTrue(received.substring(failedPost.length).startsWith(failedPost))
            assertEquals("", events.readText())
        } finally {
            server.stop(0)
        }
    }

    /**
     * Runs the main-looper tasks that fall due within the given seconds of simulated time.
     */
    private fun advanceSeconds(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
}
