/*
 * Follows the host's pause and resume, and keeps small runtime flags and stored session data.
 * ActivityCallbacks forwards pause and resume to each LifecycleTrackerListener, which sets
 * RuntimeState.isPaused under its lock and saves the session end time on pause. Prefs wraps a
 * private SharedPreferences file reached through the host, and SessionTimeStoreImpl and
 * IdentifierManager keep their data there across launches.
 */
package pellevan.saykit.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dorverex.hero.tower.BuildConfig

class LifecycleTracker(val dependencies: LifecycleTracker.Dependencies) {
    interface Dependencies {
        fun lifecycleCallbacks(): MutableList<LifecycleTrackerListener>
        fun sessionTimeStore(): SessionTimeStoreImpl
    }
}

class LifecycleTrackerListener(private val tracker: LifecycleTracker) {
    fun onPause() {
        synchronized(RuntimeState.lock) { RuntimeState.isPaused = true }
        // Saved on every pause, so the latest one marks the session's end if the app is then
        // killed.
        tracker.dependencies.sessionTimeStore().setEndTime(Dependencies.currentDateTime.value)
    }

    fun onResume() {
        synchronized(RuntimeState.lock) { RuntimeState.isPaused = false }
    }
}

/** Hands the host activity's pause and resume on to the lifecycle listeners. */
class ActivityCallbacks(private val listeners: List<LifecycleTrackerListener>) : Application.ActivityLifecycleCallbacks {
    override fun onActivityPaused(activity: Activity) = listeners.forEach { it.onPause() }

    override fun onActivityResumed(activity: Activity) = listeners.forEach { it.onResume() }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}

object RuntimeState {
    val lock = Any()
    var isPaused = false
    var skipConsent = false
}

object Prefs {
    private val prefs get() = Dependencies.contextProvider.host.context.getSharedPreferences("saykit", Activity.MODE_PRIVATE)

    fun getInt(key: String) = prefs.getInt(key, 0)

    fun getString(key: String): String = prefs.getString(key, "") ?: ""

    /**
     * commit writes to disk synchronously and returns whether it worked, so each put blocks the
     * caller.
     */
    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).commit()

    fun putString(key: String, value: String) = prefs.edit().putString(key, value).commit()
}

object DebugSettings {
    const val prefsKey = "sk_debug"
    val isAllowed = BuildConfig.DEBUG
    var enabledByPrefs = false
    var enabled = false

    fun instance() = this
}

object Clock {
    fun currentSeconds() = Dependencies.currentDuration.value.inWholeSeconds
}

object Flags {
    /**
     * Only exactly 1 counts as set; 2 or -1 are off.
     */
    fun isSet(value: Int) = value == 1
}

/** Previous session times, and how the previous session ended. */
class SessionTimeStoreImpl {
    var lastStartTime: String? = null
    var lastEndTime: String? = null

    fun setStartTime(value: String) {
        // Reads the previous session's values before overwriting start, so it must run once per
        // launch; a second call would move this session's start into lastStartTime.
        lastStartTime = Prefs.getString(START_KEY).ifEmpty { null }
        lastEndTime = Prefs.getString(END_KEY).ifEmpty { null }
        Prefs.putString(START_KEY, value)
    }

    fun setEndTime(value: String) = Prefs.putString(END_KEY, value)

    /** "crash" when the last session was marked so, else "exit"; clears the mark. */
    fun reason(): String {
        // The uncaught-exception handler stores 1 under crashKey; reading clears it, so a second
        // call in one launch returns exit.
        val crashed = Prefs.getInt(ExceptionHandlerInstaller.crashKey) == 1
        Prefs.putInt(ExceptionHandlerInstaller.crashKey, 0)
        return if (crashed) "crash" else "exit"
    }

    private companion object {
        const val START_KEY = "sk_session_start"
        const val END_KEY = "sk_session_end"
    }
}

class SessionInitializer {
    var sessionId = ""

    fun initialize() {
        // Each call makes a new random id, so every initialize starts a new session.
        sessionId = java.util.UUID.randomUUID().toString()
    }
}

class PlayerIdManager {
    private var id: String? = null
    val playerId get() = id

    fun setPlayerId(id: String?) {
        this.id = id
    }
}

/** A device id, made once and kept in Prefs. */
class IdentifierManager {
    var deviceId = ""

    fun initialize() {
        // Made on the first launch and stored, then read back on later launches unless app data is
        // cleared.
        deviceId = Prefs.getString("sk_device_id").ifEmpty {
            java.util.UUID.randomUUID().toString().also { Prefs.putString("sk_device_id", it) }
        }
    }
}
