/*
 * Holds the remote config and keeps it current. Every config field has a default, so Gson leaves
 * missing keys at those values. fetchConfig downloads the config url on the IO dispatcher and
 * parses it. It then saves the raw text to a file named by app key and app version, swaps in the
 * new config and applies skip_consent. LiveUpdatesRepository repeats the fetch on a timer while
 * live_updates is above 0.
 */
package pellevan.saykit.manager

import com.google.gson.reflect.TypeToken
import java.io.File
import java.net.URL
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okio.Source
import okio.buffer

class RemoteConfig(
    val url: String = "",
    val runtime: RemoteConfigRuntime = RemoteConfigRuntime(),
    val notifications: List<RemoteConfigNotification> = emptyList()
)

/**
 * Field names match the JSON keys exactly, snake case included, since Gson maps by field name.
 */
class RemoteConfigRuntime(
    val status: Int = 0,
    val gdpr_applicable: Int = 0,
    val consent_ui_admob: Int = 0,
    val skip_consent: Int = 0,
    val debug: Int = 0,
    val disable_new_interstitial_ads: Int = 0,
    val device_power_manager_disabled: Int = 0,
    val blocked_placements: List<String> = emptyList(),
    val interstitial_start_level: Int = 0,
    val interstitial_interval: Int = 0,
    val live_updates: Int = 0
)

class RemoteConfigNotification(val id: String = "", val text: String = "", val delay: Int = 0)

object RemoteConfigManager {
    var config = RemoteConfig()
    var isInitialized = false
    var isFetched = false
    var shouldFetch = false

    fun configFile(appKey: String, version: String) =
        File(Dependencies.fileStorage.dir, "saykit_" + appKey + "_" + version + ".json")

    /** The config in [text], or null (and reported) when it is not valid JSON. */
    fun parseConfig(text: String): RemoteConfig? = try {
        // Gson returns null for empty text, so empty text also gives null, with no report.
        Dependencies.gson().fromJson(text, RemoteConfig::class.java)
    } catch (e: Exception) {
        reportException("[RemoteConfigManager][parseConfig]", e)
        null
    }

    fun writeFile(file: File, text: String): File? = try {
        file.writeText(text)
        file
    } catch (e: Exception) {
        logger().logError("[RemoteConfigManager][writeFile]", e)
        null
    }

    fun applyConfig(config: RemoteConfig) {
        // Copies skip_consent into RuntimeState under its lock.
        synchronized(RuntimeState.lock) { RuntimeState.skipConsent = Flags.isSet(config.runtime.skip_consent) }
    }

    fun prepare() {
        // Uses the url of the config loaded so far, so that config must be in place before
        // prepare; a blank url means no fetch.
        shouldFetch = config.url.isNotBlank()
    }

    /** Loads the config from its url; on failure the loaded one is kept. */
    suspend fun fetchConfig() {
        val text = try {
            // On a failed request, config and isFetched are left as they were.
            withContext(Dependencies.coroutineContexts.background) { URL(config.url).readText() }
        } catch (e: Exception) {
            logger().logError("[RemoteConfigManager][fetchConfig]", e)
            return
        }
        // Text that does not parse stops here, before the file is written, so a bad download never
        // replaces the saved copy.
        val fetched = parseConfig(text) ?: return
        writeFile(configFile(SayKitManager.config.appKey, Dependencies.appInfo.version.name), text)
        // The write's result is ignored, so a failed save still updates the config in memory.
        config = fetched
        applyConfig(fetched)
        isFetched = true
        analytics().track("config_loaded", extra = "fetched")
    }

    fun logger() = Dependencies.logger

    fun analytics() = Dependencies.analytics

    fun crashReporter() = Dependencies.crashReporter
}

/** Re-fetches the config every `live_updates` seconds while that is above 0. */
class LiveUpdatesManager(val dependencies: LiveUpdatesManager.Dependencies) {
    val enabled get() = RemoteConfigManager.config.runtime.live_updates > 0

    interface Dependencies {
        fun logger(): Logger
        fun liveUpdatesRepository(): LiveUpdatesRepository
    }
}

class LiveUpdatesRepository {
    fun initialize() {
        Dependencies.appScope.launch {
            // Checked before each wait: with live_updates 300, a fetch runs about every five
            // minutes, and a fetched 0 ends the loop.
            while (Dependencies.liveUpdatesManager.enabled) {
                delay(RemoteConfigManager.config.runtime.live_updates.seconds)
                RemoteConfigManager.fetchConfig()
            }
        }
    }
}

class ImpressionLogData(var firstStartTimestamp: Int = 0)

class ImpressionLogTypeToken : TypeToken<ImpressionLogData>()

object ImpressionLogManager {
    var data = ImpressionLogData()

    val file: File get() = File(Dependencies.fileStorage.dir, "impression_log.json")

    fun save(data: ImpressionLogData) = file.writeText(Dependencies.gson().toJson(data))
}

object SourceReader {
    fun readAll(source: Source) = source.buffer().use { it.readUtf8() }
}
