/*
 * Builds each SDK service once in a single object, and hands this object to the trackers as their
 * Dependencies interface, so each sees only the methods it declares. Most values are made as soon
 * as the object is first used. Anything needing the activity, such as the file dir, Prefs or the
 * locale, reads contextProvider.host only when used, so host must be set before those run. The
 * small classes below supply time, versions, dispatchers, storage and the tracking url.
 */
package pellevan.saykit.manager

import android.app.Activity
import android.app.LocaleManager
import android.content.Context
import android.os.Build
import com.dorverex.hero.tower.BuildConfig
import com.google.gson.Gson
import java.io.File
import java.time.Instant
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import pellevan.saykit.SayKitLanguage
import pellevan.shared.platform.CurrentDuration

/**
 * One instance of each part of the SDK. Nothing here reads the context or Prefs while it is
 * created: the host may not be set yet.
 */
object Dependencies :
    LifecycleTracker.Dependencies,
    JsonConverter.Dependencies,
    LanguageTrackerImpl.Dependencies,
    NotificationTrackerImpl.Dependencies,
    LiveUpdatesManager.Dependencies,
    PlayStoreTracker.Dependencies,
    AppExitTracker.Dependencies,
    AsyncValueTracker.Dependencies,
    PowerManagerTracker.Dependencies {

    private val gson = Gson()

    val contextProvider = ContextProvider()
    val currentDuration = object : CurrentDuration {
        // Wall-clock time since the epoch; CurrentDateTime and Clock both derive from it.
        override val value: Duration get() = System.currentTimeMillis().milliseconds
    }
    val appSettings = AppSettings()
    val currentDateTime = CurrentDateTime()
    val deviceInfo = DeviceInfo()
    val appInfo = AppInfo()
    val versionProvider = VersionProvider()
    val coroutineContexts = CoroutineContexts()
    /**
     * SupervisorJob keeps one failed child, such as the event post loop, from cancelling the
     * others.
     */
    val appScope = CoroutineScope(SupervisorJob() + coroutineContexts.main())
    val fileStorage = FileStorage()
    val jsonConverter = JsonConverter(this)
    val logger = Logger()
    val analytics = Analytics()
    /**
     * A getter, so Crashlytics is reached only when used, after CrashReporting.initialize has set
     * it.
     */
    val crashReporter get() = CrashReporting.reporter()
    val remoteConfigService = RemoteConfigManager
    val trackingConfig = TrackingConfigImpl()
    val sessionInitializer = SessionInitializer()
    val playerIdManager = PlayerIdManager()
    val identifierManager = IdentifierManager()
    val sessionTimeStore = SessionTimeStoreImpl()
    val lifecycleTracker = LifecycleTracker(this)
    val languageTracker = LanguageTrackerImpl(this)
    val notificationTracker = NotificationTrackerImpl(this)
    val liveUpdatesManager = LiveUpdatesManager(this)
    val startupReporter = StartupReporter()
    val asyncValueTracker = AsyncValueTracker(this)
    val playStoreTracker = PlayStoreTracker(this)
    val appExitTracker = AppExitTracker(this)
    val powerManagerTracker = PowerManagerTracker(this)
    private val fullscreenEvents = FullscreenEvents()

    override fun lifecycleCallbacks() = contextProvider.lifecycleCallbacks
    override fun sessionTimeStore() = sessionTimeStore
    override fun gson() = gson
    override fun appSettings() = appSettings
    override fun analytics() = analytics
    override fun contextProvider() = contextProvider
    override fun logger() = logger
    /**
     * liveUpdatesRepository, playStoreInfo and asyncValue build a new instance on each call; the
     * other overrides return shared ones.
     */
    override fun liveUpdatesRepository() = LiveUpdatesRepository()
    override fun playStoreInfo() = PlayStoreInfo()
    /**
     * The session time store also serves as the exit reason provider.
     */
    override fun exitReasonProvider() = sessionTimeStore
    override fun asyncValue() = AsyncValue()
    override fun fullscreenEvents() = fullscreenEvents
}

class AppSettings {
    fun currentTime() = Dependencies.currentDuration.value

    /** The app's own language setting (Android 13+), or null when none is set. */
    fun language(): SayKitLanguage? {
        if (Build.VERSION.SDK_INT < 33) {
            return null
        }
        val locales = Dependencies.contextProvider.host.context.getSystemService(LocaleManager::class.java).applicationLocales
        // Only the first locale's language is matched, e.g. de-AT gives German; a language not in
        // SayKitLanguage gives null.
        return if (locales.isEmpty) null else SayKitLanguage.create(locales[0].language)
    }
}

class CurrentDateTime {
    /**
     * ISO-8601 text in UTC, ending in Z, made from the current epoch milliseconds.
     */
    val value: String get() = Instant.ofEpochMilli(Dependencies.currentDuration.value.inWholeMilliseconds).toString()
}

class DeviceInfo {
    val model: String = Build.MODEL
}

class AppInfo {
    val version = Version()

    class Version {
        val name = BuildConfig.VERSION_NAME
        val code = BuildConfig.VERSION_CODE
    }
}

class VersionProvider {
    fun currentVersion() = "24.3.15.1"
}

class CoroutineContexts {
    val background: CoroutineContext = Dispatchers.IO

    fun main(): CoroutineContext = Dispatchers.Main
}

/** The SDK's files live in `<files dir>/saykit/`. */
class FileStorage {
    /**
     * Recomputed on each read, with mkdirs each time, so the folder is recreated if deleted;
     * reading it needs host to be set.
     */
    val dir: File get() = File(Dependencies.contextProvider.host.context.filesDir, "saykit").apply { mkdirs() }

    fun readText(file: File) = file.readText()
}

class JsonConverter(val dependencies: JsonConverter.Dependencies) {
    interface Dependencies {
        fun gson(): Gson
    }
}

class TrackingConfigImpl {
    /**
     * AtomicReference lets the post loop on an IO thread see a url set from another thread.
     */
    val url = AtomicReference("")
}

val Activity.context: Context get() = this

/** Holds the game's activity, set by the game before it touches SayKitManager. */
class ContextProvider {
    val lifecycleCallbacks: MutableList<LifecycleTrackerListener> = CopyOnWriteArrayList()
    /**
     * This callbacks object shares the live list, so listeners added later still get events.
     */
    private val activityCallbacks = ActivityCallbacks(lifecycleCallbacks)

    /**
     * Null until host is set; reading host before then throws IllegalStateException.
     */
    private var activity: Activity? = null

    /** Setting it hooks the activity's lifecycle to [lifecycleCallbacks]. */
    var host: Activity
        get() = checkNotNull(activity) { "SayKit host not set" }
        set(value) {
            activity = value
            // Activity.registerActivityLifecycleCallbacks (API 29+) reports only this activity's
            // events.
            value.registerActivityLifecycleCallbacks(activityCallbacks)
        }
}
