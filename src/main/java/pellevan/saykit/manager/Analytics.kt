/*
 * Writes log lines and stores analytics events as JSON lines in the SDK's event file, which
 * ScheduledTasks posts every 30 seconds and trims after a 2xx answer. Each event also carries the
 * session, device, player and the stats cached in AnalyticsEvent, so those values appear only once
 * they are set. Appends and the post's read and trim lock the same Analytics instance, so they do
 * not interleave.
 */
package pellevan.saykit.manager

import android.os.Process
import android.os.SystemClock
import android.util.Log
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Logger {
    fun log(message: String) = Log.i(TAG, message)

    fun logWarning(message: String) = Log.w(TAG, message)

    fun logError(message: String, e: Throwable) = Log.e(TAG, message, e)

    private companion object {
        const val TAG = "SayKit"
    }
}

/** Keeps each event as one JSON line in the SDK's event file until it is posted. */
class Analytics {
    /**
     * A getter, so each use builds a new File, and reading dir also creates the folder if it is
     * missing.
     */
    val file: File get() = File(Dependencies.fileStorage.dir, "events.jsonl")

    fun track(
        name: String,
        param1: Int = 0,
        param2: Int = 0,
        extra: String? = null,
        extra2: String? = null,
        info: String? = null,
        info2: String? = null
    ) {
        // A linked map keeps these keys in this order in each JSON line.
        val event = linkedMapOf(
            "event" to name,
            "time" to Clock.currentSeconds(),
            "session" to Dependencies.sessionInitializer.sessionId,
            "device" to Dependencies.identifierManager.deviceId,
            "player" to Dependencies.playerIdManager.playerId,
            "install_time" to AnalyticsEvent.installTime,
            "cohort" to AnalyticsEvent.cohort,
            "launch_count" to AnalyticsEvent.launchCount,
            "max_level" to AnalyticsEvent.maxLevel,
            "param1" to param1,
            "param2" to param2,
            "extra" to extra,
            "extra2" to extra2,
            "info" to info,
            "info2" to info2
        )
        val line = Dependencies.gson().toJson(event)
        synchronized(this) { file.appendText(line + "\n") }
        Dependencies.logger.log("[Analytics] $line")
    }
}

object AnalyticsEvent {
    const val installTimeKey = "sk_install_time"
    const val cohortKey = "sk_cohort"
    const val launchCountKey = "sk_launch_count"
    const val maxLevelKey = "sk_max_level"
    const val appVersionKey = "sk_app_version"
    const val sdkVersionKey = "sk_sdk_version"

    var installTime = ""
    var cohort = 0
    var launchCount = 0
    var maxLevel = 0

    fun track(name: String, param1: Int = 0, extra: String? = null, extra2: String? = null) =
        Dependencies.analytics.track(name, param1, extra = extra, extra2 = extra2)

    fun trackInitDuration(seconds: Int) = track("init_duration", param1 = seconds)

    /** Deletes the stored config files of other app versions. */
    fun onAppUpdated() {
        // Suffix of this version's config files, e.g. "_1.2.json" for version 1.2; saykit_ files
        // with any other version suffix are deleted.
        val current = "_" + Dependencies.appInfo.version.name + ".json"
        // listFiles gives null on an I/O error, and then nothing is deleted.
        Dependencies.fileStorage.dir.listFiles()
            ?.filter { it.name.startsWith("saykit_") && it.name.endsWith(".json") && !it.name.endsWith(current) }
            ?.forEach { it.delete() }
    }
}

/** On the first launch, stores the install time and tracks it. */
object PostInitTasks {
    fun run() {
        // A non-empty install time means the first launch is already recorded, provided the stored
        // value was loaded into installTime before this runs.
        if (AnalyticsEvent.installTime.isNotEmpty()) {
            return
        }
        AnalyticsEvent.installTime = Dependencies.currentDateTime.value
        Prefs.putString(AnalyticsEvent.installTimeKey, AnalyticsEvent.installTime)
        AnalyticsEvent.track("install", extra = AnalyticsEvent.installTime)
    }
}

class StartupReporter {
    /** Tracks the milliseconds since the process started. */
    fun report() = Dependencies.analytics.track(
        "startup_time",
        param1 = (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()).toInt()
    )
}

/** Every 30 s, posts the event file to the tracking url and empties it on a 2xx answer. */
object ScheduledTasks {
    fun start() {
        Dependencies.appScope.launch {
            while (true) {
                // Waits first, so the first post comes 30 seconds after start; the loop runs as
                // long as appScope does.
                delay(30.seconds)
                withContext(Dependencies.coroutineContexts.background) { postEvents() }
            }
        }
    }

    private fun postEvents() {
        val analytics = Dependencies.analytics
        // A missing or empty file ends the run with no request.
        val text = synchronized(analytics) { analytics.file.takeIf { it.exists() }?.readText() }
        if (text.isNullOrEmpty()) {
            return
        }
        try {
            val connection = URL(Dependencies.trackingConfig.url.get()).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-ndjson")
            connection.outputStream.use { it.write(text.toByteArray()) }
            val code = connection.responseCode
            // A non-2xx answer keeps the file, so the same events go out again on the next run.
            if (code !in 200..299) {
                Dependencies.logger.logWarning("[ScheduledTasks] events not posted: HTTP $code")
                return
            }
            // Only the posted text is cut from the front, so lines added during the request stay:
            // if A and B were posted and C came meanwhile, the file keeps C.
            synchronized(analytics) { analytics.file.writeText(analytics.file.readText().removePrefix(text)) }
        } catch (e: Exception) {
            // Network and I/O errors are logged and the file is kept for the next run.
            Dependencies.logger.logError("[ScheduledTasks] events not posted", e)
        }
    }
}
