/*
 * Implements the SDK's public entry points: banner show and hide, interstitial and rewarded checks
 * and display, and a long suspending startup sequence. initialize moves initState through
 * RemoteConfig, Consent, Idfa, Gdpr and Done in that order, and after each step calls
 * notifyInitStateChanged, which runs the callback on the main context. Banner calls do nothing
 * until initState is Done, and ad calls return false until AdsManager.isReady is true. Throttle
 * timestamps and interstitial bookkeeping are shared with AdsManager. Startup loads the impression
 * log and the remote config from storage or bundled assets, runs consent and ad setup, records
 * analytics, then suspends until ads are ready.
 */
package pellevan.saykit.manager

import com.applovin.sdk.AppLovinPrivacySettings
import java.util.Locale
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okio.source
import pellevan.adapters.applovin.SdkVersions
import pellevan.saykit.SayKitConfig
import pellevan.saykit.SayKitInitState
import pellevan.saykit.SayKitInitStateChangedCallback
import pellevan.saykit.SayKitInterstitialClosedCallback
import pellevan.saykit.SayKitLanguage
import pellevan.shared.util.trimOrNullIfBlank

object SayKitManager {
    /**
     * Second count from Clock.currentSeconds, truncated to Int, when show_banner was last tracked.
     * Zero until the first tracked event.
     */
    var lastShowBannerTime: Int = 0
    var lastHideBannerTime: Int = 0
    /**
     * Subtracted from the current seconds at the end of initialize to give the reported init
     * duration, so it has to hold a start time in the same seconds scale.
     */
    var initStartTime: Int = 0
    /**
     * Invoked by notifyInitStateChanged on the main context. While it is null, state changes are
     * only logged.
     */
    var initStateChangedCallback: SayKitInitStateChangedCallback? = null

    /**
     * Runs once, on first access to the object. Debug mode is enabled only when both
     * DebugSettings.isAllowed and the stored prefs flag hold. For example, a stored value of 0
     * turns debug off even if it is allowed.
     */
    init {
        val lifecycleTracker = Dependencies.lifecycleTracker
        lifecycleTracker.dependencies.lifecycleCallbacks().add(LifecycleTrackerListener(lifecycleTracker))
        DebugSettings.enabledByPrefs = Prefs.getInt(DebugSettings.prefsKey) != 0
        DebugSettings.instance().enabled = DebugSettings.isAllowed && DebugSettings.enabledByPrefs
    }

    /**
     * Replaced by initialize. Until then it is a default SayKitConfig, so showInterstitial reads
     * the default disableInterstitial value.
     */
    var config = SayKitConfig()
    /**
     * Starts at None and is advanced only by initialize. isInitialized compares it with Done.
     */
    var initState = SayKitInitState.None

    fun hideBanner(track: Boolean) {
        if (!isInitialized()) {
            return
        }
        // The flag is cleared synchronously. The actual hide is launched on the ad scope, so this
        // call returns without waiting for it.
        AdsManager.bannerShown = false
        AdsManager.maxAds.scope.launch {
            AdsManager.maxAds.hideBanner()
        }
        if (track) {
            // Report at most once per second
            if (Clock.currentSeconds().toInt() - lastHideBannerTime <= 1) {
                return
            }
            AnalyticsEvent.track("hide_banner")
            // Updated only when the event is actually sent, so dropped calls do not extend the
            // window.
            lastHideBannerTime = Clock.currentSeconds().toInt()
        }
    }

    fun showBanner(track: Boolean) {
        if (!isInitialized()) {
            return
        }
        // Unlike hideBanner, this delegates synchronously to AdsManager.showBanner. The tracking
        // below uses its own timestamp, with the same two-second arithmetic.
        AdsManager.showBanner()
        if (track) {
            // Report at most once per second
            if (Clock.currentSeconds().toInt() - lastShowBannerTime <= 1) {
                return
            }
            AnalyticsEvent.track("show_banner")
            lastShowBannerTime = Clock.currentSeconds().toInt()
        }
    }

    /**
     * Read under RuntimeState.lock, the same lock initialize uses to read skipConsent.
     */
    fun isPaused(): Boolean = synchronized(RuntimeState.lock) { RuntimeState.isPaused }

    /**
     * A getter, so every access sees the current RemoteConfigManager.config, even after a fetch
     * replaces it.
     */
    val remoteConfig get() = RemoteConfigManager.config

    val configManager get() = Dependencies.remoteConfigService

    fun isInitialized() = initState == SayKitInitState.Done

    /**
     * Applies the same gates as showInterstitial but neither throttles nor tracks anything, so
     * callers can poll it freely.
     */
    fun isInterstitialAvailable(place: String?, level: Int): Boolean {
        if (!AdsManager.isReady.value) {
            return false
        }
        // A null or empty place gets a distinct placement name, so AdsManager.isAdBlocked can tell
        // the two cases apart. For example, "" becomes "ad_interstitial_empty".
        val placement = when {
            place == null -> "ad_interstitial_null"
            place.isEmpty() -> "ad_interstitial_empty"
            else -> place
        }
        return !isPaused() &&
            !AdsManager.isAdBlocked(placement, false, level) &&
            AdsManager.isInterstitialAllowed() &&
            AdsManager.isInterstitialReady()
    }

    /**
     * Unlike the interstitial check, this ignores isPaused and isInterstitialAllowed. It passes
     * true and level 0 to isAdBlocked.
     */
    fun isRewardedAvailable(place: String?): Boolean {
        if (!AdsManager.isReady.value) {
            return false
        }
        val placement = when {
            place == null -> "ad_rewarded_null"
            place.isEmpty() -> "ad_rewarded_empty"
            else -> place
        }
        return !AdsManager.isAdBlocked(placement, true, 0) && AdsManager.isRewardedReady()
    }

    /**
     * Returns true once the request has been accepted and its state recorded, even when
     * config.disableInterstitial then stops the ad from showing. Returns false for every
     * rejection.
     */
    fun showInterstitial(level: Int, place: String?, callback: SayKitInterstitialClosedCallback?): Boolean {
        if (!AdsManager.isReady.value) {
            return false
        }
        val placement = when {
            place == null -> "ad_interstitial_null"
            place.isEmpty() -> "ad_interstitial_empty"
            else -> place
        }
        if (isPaused() || AdsManager.isAdBlocked(placement, false, level) || !AdsManager.isInterstitialAllowed()) {
            return false
        }
        if (!AdsManager.isInterstitialReady()) {
            // Of all the rejection paths, only a not-yet-loaded interstitial is reported to
            // analytics.
            AdsManager.trackInterstitialEvent(placement, "interstitial_not_loaded", "")
            return false
        }
        // Ignore repeated requests within one second
        if (Clock.currentSeconds().toInt() - AdsManager.lastInterstitialTime <= 1) {
            return false
        }
        // The callback, placement, type, start time and attempt counter are all set before the
        // show is launched, so closing handlers in AdsManager see this request's values.
        AdsManager.lastInterstitialTime = Clock.currentSeconds().toInt()
        AdsManager.trackInterstitialEvent(placement, "interstitial_tag", AdsManager.interstitialInfo)
        AdsManager.interstitialClosedCallback = callback
        AdsManager.interstitialPlacement = placement
        AdsManager.adType = AdType.Interstitial
        AdsManager.interstitialStartTime = Clock.currentSeconds().toInt()
        AdsManager.interstitialAttempt = 0
        if (remoteConfig.runtime.disable_new_interstitial_ads == 1) {
            // When interstitials are disabled, the bookkeeping above has already been done and
            // true is returned, but nothing is launched.
            if (config.disableInterstitial) {
                return true
            }
            AdsManager.maxAds.scope.launch {
                AdsManager.maxAds.showInterstitial()
            }
            return true
        }
        if (config.disableInterstitial) {
            return true
        }
        AdsManager.maxAds.scope.launch {
            AdsManager.maxAds.showInterstitial()
        }
        return true
    }

    /**
     * The steps must run in this order. Remote config has to be loaded before consent and ads read
     * remoteConfig.runtime, and Done is published only after AdsManager.isReady becomes true. An
     * exception thrown before that point leaves initState at the last published step.
     */
    suspend fun initialize(config: SayKitConfig, notificationExtra: String?) {
        this.config = config
        // Publishes the current state, None on a first call, before any work begins.
        notifyInitStateChanged(initState)

        // Say Analytics
        Dependencies.trackingConfig.url.set("https://tracker.example/events/" + config.appKey)

        // Crash reporting
        CrashReporting.initialize()
        CrashReporting.configure()
        CrashReporting.reporter().crashlytics.setCustomKey("device", Dependencies.deviceInfo.model)
        CrashReporting.reporter().crashlytics.setCustomKey("start_time", Dependencies.currentDateTime.value)
        CrashReporting.reporter().crashlytics.setCustomKey("saykit_version", Dependencies.versionProvider.currentVersion())
        CrashReporting.reporter().crashlytics.setCustomKey("saypromo_version", SdkVersions.getSayPromo())
        Dependencies.sessionInitializer.initialize()

        // Player Id
        Dependencies.playerIdManager.setPlayerId(config.playerId)
        Dependencies.identifierManager.initialize()

        // Impressions
        val impressionLogFile = ImpressionLogManager.file
        // If no log file exists, fresh data is saved with a first-start timestamp from
        // currentDuration. A failed read or parse is logged, tracked as sk_exception and recorded,
        // then handled like a missing file, except that the timestamp comes from
        // appSettings.currentTime.
        val impressionLog: ImpressionLogData = if (!impressionLogFile.exists()) {
            ImpressionLogManager.data.firstStartTimestamp =
                Dependencies.currentDuration.value.inWholeSeconds.toInt()
            ImpressionLogManager.save(ImpressionLogManager.data)
            ImpressionLogManager.data
        } else {
            val text = try {
                Dependencies.fileStorage.readText(impressionLogFile)
            } catch (e: Throwable) {
                Dependencies.logger.logError("[ImpressionLogManager][readFile]", e)
                Dependencies.analytics.track(
                    "sk_exception",
                    extra = "[ImpressionLogManager][readFile]",
                    extra2 = e.message
                )
                Dependencies.crashReporter.crashlytics.recordException(e)
                null
            }
            // When the read failed, parsing is skipped, so a read failure is reported once and not
            // again as a parse failure.
            val parsed: ImpressionLogData? = if (text == null) {
                null
            } else {
                try {
                    Dependencies.jsonConverter.dependencies.gson()
                        .fromJson<ImpressionLogData>(text, ImpressionLogTypeToken().type)
                } catch (e: Throwable) {
                    Dependencies.logger.logError("[ImpressionLogManager][deserializeData]", e)
                    Dependencies.analytics.track(
                        "sk_exception",
                        extra = "[ImpressionLogManager][deserializeData]",
                        extra2 = e.message
                    )
                    Dependencies.crashReporter.crashlytics.recordException(e)
                    null
                }
            }
            if (parsed == null) {
                ImpressionLogManager.data.firstStartTimestamp =
                    Dependencies.appSettings.currentTime().inWholeSeconds.toInt()
                ImpressionLogManager.save(ImpressionLogManager.data)
                ImpressionLogManager.data
            } else {
                parsed
            }
        }
        ImpressionLogManager.data = impressionLog

        // Remote config from storage, else from assets
        val appKey = config.appKey
        val versionName = Dependencies.appInfo.version.name
        // The storage file is looked up by both the app key and the app version name.
        val configFile = RemoteConfigManager.configFile(appKey, versionName)
        val storedConfig = if (configFile.exists()) {
            val text = try {
                if (configFile.exists()) {
                    SourceReader.readAll(configFile.source())
                } else {
                    null
                }
            } catch (e: Throwable) {
                RemoteConfigManager.logger().logError("[RemoteConfigManager][readFileFromStorage]", e)
                RemoteConfigManager.analytics().track(
                    "sk_exception",
                    extra = "[RemoteConfigManager][readFileFromStorage]",
                    extra2 = e.message
                )
                RemoteConfigManager.crashReporter().crashlytics.recordException(e)
                null
            }
            // Text that cannot be parsed yields null and falls through to the asset path, just
            // like a missing file.
            text?.let { RemoteConfigManager.parseConfig(it) }
        } else {
            null
        }
        val configEvent: String
        val configEventExtra: String
        if (storedConfig == null) {
            // For appKey "abc" and version name "1.2", the asset name is "saykit_abc_1.2.json".
            val assetName = "saykit_" + appKey + "_" + versionName + ".json"
            val assetText = try {
                SourceReader.readAll(
                    Dependencies.contextProvider.host.context.assets.open(assetName).source()
                )
            } catch (e: Throwable) {
                RemoteConfigManager.logger().logError("[RemoteConfigManager][readFileFromAssets]", e)
                RemoteConfigManager.analytics().track(
                    "sk_exception",
                    extra = "[RemoteConfigManager][readFileFromAssets]",
                    extra2 = e.message
                )
                RemoteConfigManager.crashReporter().crashlytics.recordException(e)
                null
            }
            // The embedded config counts only if it could also be written to storage
            val assetConfig = if (assetText == null) {
                null
            } else {
                // writeFile returning null counts as failure. On success the copy exists in
                // storage, so the next initialize takes the cached branch.
                RemoteConfigManager.parseConfig(assetText)
                    ?.takeIf { RemoteConfigManager.writeFile(configFile, assetText) != null }
            }
            // Neither source worked, so RemoteConfigManager.isInitialized is not set here. Unless
            // prepare() sets it, the check after prepare throws and initialize stops at the
            // RemoteConfig state.
            if (assetConfig == null) {
                RemoteConfigManager.logger()
                    .logWarning("[RemoteConfigManager] RemoteConfig cannot be loaded from assets/storage")
                configEvent = "sk_warning"
                configEventExtra = "[RemoteConfigManager] RemoteConfig cannot be loaded from assets/storage"
            } else {
                RemoteConfigManager.config = assetConfig
                RemoteConfigManager.applyConfig(assetConfig)
                RemoteConfigManager.isInitialized = true
                RemoteConfigManager.logger().log("[RemoteConfigManager] Init from assets")
                configEvent = "config_loaded"
                configEventExtra = "embedded"
            }
        } else {
            RemoteConfigManager.config = storedConfig
            RemoteConfigManager.applyConfig(storedConfig)
            RemoteConfigManager.isInitialized = true
            RemoteConfigManager.logger().log("[RemoteConfigManager] Init from storage")
            configEvent = "config_loaded"
            configEventExtra = "cached"
        }
        // Exactly one event is sent: config_loaded with "embedded" or "cached", or sk_warning with
        // the message above.
        RemoteConfigManager.analytics().track(configEvent, extra = configEventExtra)

        analytics().track("sk_version_native", param1 = 2024031501, extra = Dependencies.versionProvider.currentVersion())
        initState = SayKitInitState.RemoteConfig
        notifyInitStateChanged(initState)

        // Update configuration
        RemoteConfigManager.prepare()
        if (!RemoteConfigManager.isInitialized) {
            // Propagates out of initialize. No later step runs, and initState stays at
            // RemoteConfig.
            throw IllegalStateException("Remote config not initialized")
        }
        if (RemoteConfigManager.shouldFetch) {
            RemoteConfigManager.fetchConfig()
        }

        // initialize suspends until AdsManager.prepare returns on the background context.
        withContext(Dependencies.coroutineContexts.background) {
            AdsManager.prepare()
        }

        initState = SayKitInitState.Consent
        notifyInitStateChanged(initState)

        // GDPR
        if (!this.config.useCustomGdprConsentPopup) {
            // Consent is handled only for a fetched config with status 1 and a positive
            // gdpr_applicable.
            if (RemoteConfigManager.isFetched &&
                remoteConfig.runtime.status == 1 &&
                remoteConfig.runtime.gdpr_applicable > 0
            ) {
                val skipConsent = synchronized(RuntimeState.lock) { RuntimeState.skipConsent }
                // When consent may be skipped and none is stored, consent is granted to AppLovin
                // directly, but only if ads are ready and the AdMob consent UI flag is not set.
                // Otherwise one of the two consent flows is requested.
                if (skipConsent && !ConsentManager.hasConsentStatus()) {
                    if (AdsManager.isReady.value) {
                        val admobConsentUi = Flags.isSet(RemoteConfigManager.config.runtime.consent_ui_admob)
                        if (!admobConsentUi || this.config.useCustomGdprConsentPopup) {
                            AppLovinPrivacySettings.setHasUserConsent(true, AdsManager.maxAds.context)
                        }
                    }
                } else if (remoteConfig.runtime.consent_ui_admob == 1) {
                    ConsentManager.requestAdMobConsent(false)
                } else {
                    ConsentManager.requestConsent(false)
                }
            }
        }

        initState = SayKitInitState.Idfa
        notifyInitStateChanged(initState)

        SafeRunner.execute {
            AdsManager.initialize()
        }

        // Analytics
        AnalyticsEvent.installTime = Prefs.getString(AnalyticsEvent.installTimeKey)
        AnalyticsEvent.cohort = Prefs.getInt(AnalyticsEvent.cohortKey)
        // The stored count plus one is written back, so each call to initialize counts as one
        // launch.
        AnalyticsEvent.launchCount = Prefs.getInt(AnalyticsEvent.launchCountKey) + 1
        Prefs.putInt(AnalyticsEvent.launchCountKey, AnalyticsEvent.launchCount)
        AnalyticsEvent.maxLevel = Prefs.getInt(AnalyticsEvent.maxLevelKey)
        val versionCode = Dependencies.appInfo.version.code
        AnalyticsEvent.track("android_build", param1 = versionCode, extra = versionCode.toString())
        // Records this session's start time in the same store that is later read for the previous
        // session's exit.
        Dependencies.sessionTimeStore.setStartTime(Dependencies.currentDateTime.value)

        // Analytics track app_start event
        val configFetched = if (RemoteConfigManager.isFetched) 1 else 0
        // Builds a compact summary of non-default settings. For example, banner id "b1" with
        // disableInterstitial set appends ", bnrId: b1, disableInterstitial: true" after the
        // appKey part.
        val builder = StringBuilder("appKey: " + config.appKey.trimOrNullIfBlank)
        if (config.bannerAdUnitId.isNotEmpty()) {
            builder.append(", bnrId: " + config.bannerAdUnitId)
        }
        if (config.interstitialAdUnitId.isNotEmpty()) {
            builder.append(", intId: " + config.interstitialAdUnitId)
        }
        if (config.rewardedAdUnitId.isNotEmpty()) {
            builder.append(", rwdId: " + config.rewardedAdUnitId)
        }
        if (config.attributionConfigUpdate) {
            builder.append(", attrCfgUpdate: true")
        }
        // A negative overrideAnalyticSegment means no override, both here and in the
        // override_segment event near the end.
        if (config.overrideAnalyticSegment >= 0) {
            builder.append(", ovrAnSeg: " + config.overrideAnalyticSegment)
        }
        if (config.disableAutoBanner) {
            builder.append(", dsbAutoBnr: true")
        }
        if (config.disableAutoBannerTimeouts) {
            builder.append(", dsbAutoBnrTimeouts: true")
        }
        if (config.customNotificationRequest) {
            builder.append(", ctmNotReq: true")
        }
        if (config.useCustomGdprConsentPopup) {
            builder.append(", useCtmGdprCstPopup: true")
        }
        if (config.disableInterstitial) {
            builder.append(", disableInterstitial: true")
        }
        if (config.enableSmartInterstitials) {
            builder.append(", enableSmartInterstitials: true")
        }
        if (config.playerId != null) {
            builder.append(", playerId: " + config.playerId)
        }
        analytics().track(
            "app_start",
            param1 = 2024031501,
            param2 = configFetched,
            extra = builder.toString(),
            extra2 = notificationExtra ?: ""
        )

        // Analytics report current language
        val languageTracker = Dependencies.languageTracker
        // If SayKitLanguage.create returns null for the locale's language code, English is
        // reported. The selected language may be null and is then sent as a null extra2.
        val deviceLanguage = (SayKitLanguage.create(Locale.getDefault().language) ?: SayKitLanguage.English).code
        val selectedLanguage = languageTracker.dependencies.appSettings().language()
        languageTracker.dependencies.analytics().track(
            "language",
            extra = deviceLanguage,
            extra2 = selectedLanguage?.code
        )

        // Notifications
        val notificationTracker = Dependencies.notificationTracker
        if (notificationTracker.startedFromNotification) {
            notificationTracker.dependencies.analytics().track(
                "notification_start",
                extra = notificationTracker.notificationData
            )
        }

        // Analytics track app update
        try {
            // For version name "1.4" and code 27, build is "1.4.27".
            val build = Dependencies.appInfo.version.name + "." + Dependencies.appInfo.version.code
            val key = AnalyticsEvent.appVersionKey
            val lastUpdate = Prefs.getString(key)
            // On first run the build is only stored, without an event. A later change sends
            // app_update with the old and new builds, and onAppUpdated is launched on appScope, so
            // initialize does not wait for it.
            if (lastUpdate.isEmpty()) {
                Prefs.putString(key, build)
            } else if (lastUpdate != build) {
                Prefs.putString(key, build)
                AnalyticsEvent.track("app_update", extra = lastUpdate, extra2 = build)
                Dependencies.appScope.launch {
                    AnalyticsEvent.onAppUpdated()
                }
            }
        } catch (exception: Throwable) {
            AnalyticsEvent.track(
                "sk_exception",
                extra = "AnalyticsEvent.trackAppUpdate exc: " + exception.message
            )
        }

        // Analytics track version update
        try {
            // Same store-and-compare pattern, keyed on the SDK version: first run stores silently,
            // and a change sends version_update.
            val build = Dependencies.versionProvider.currentVersion()
            val key = AnalyticsEvent.sdkVersionKey
            val lastUpdate = Prefs.getString(key)
            if (lastUpdate.isEmpty()) {
                Prefs.putString(key, build)
            } else if (lastUpdate != build) {
                Prefs.putString(key, build)
                AnalyticsEvent.track("version_update", extra = lastUpdate, extra2 = build)
            }
        } catch (exception: Throwable) {
            AnalyticsEvent.track(
                "sk_exception",
                extra = "AnalyticsEvent.trackVersionUpdate exc: " + exception.message
            )
        }

        // Post Notifications Permission Request
        if (!config.customNotificationRequest) {
            NotificationPermission.request()
        }

        initState = SayKitInitState.Gdpr
        notifyInitStateChanged(initState)

        // Suspends until isReady emits true. If it never does, Done is never published, and banner
        // calls stay no-ops.
        AdsManager.isReady.first { it }

        // Done
        initState = SayKitInitState.Done
        notifyInitStateChanged(initState)

        SafeRunner.execute {
            AdsManager.onInitDone()
        }

        // Live updates
        val liveUpdatesManager = Dependencies.liveUpdatesManager
        if (liveUpdatesManager.enabled) {
            liveUpdatesManager.dependencies.logger().log("[LiveUpdates][Manager][init]")
            val repository = liveUpdatesManager.dependencies.liveUpdatesRepository()
            // NonCancellable lets repository initialization finish even if the coroutine running
            // initialize is cancelled meanwhile.
            withContext(NonCancellable) {
                repository.initialize()
            }
        }

        NotificationScheduler.schedule()
        PostInitTasks.run()

        ExceptionHandlerInstaller.install()
        Dependencies.startupReporter.report()

        val asyncValueTracker = Dependencies.asyncValueTracker
        asyncValueTracker.dependencies.asyncValue().observe(
            AsyncValueSuccessHandler(asyncValueTracker),
            AsyncValueFailureHandler(asyncValueTracker)
        )

        // Play Store
        val playStoreTracker = Dependencies.playStoreTracker
        // param1 is 1 with the version when playStoreInfo reports one, and 0 with a null extra
        // when it does not.
        val playStoreVersion = playStoreTracker.dependencies.playStoreInfo().version()
        if (playStoreVersion == null) {
            playStoreTracker.dependencies.analytics().track("play_store", param1 = 0, extra = null)
        } else {
            playStoreTracker.dependencies.analytics().track("play_store", param1 = 1, extra = playStoreVersion)
        }

        // Previous session exit
        val appExitTracker = Dependencies.appExitTracker
        val lastStartTime = appExitTracker.dependencies.sessionTimeStore().lastStartTime
        // sk_app_exit is tracked only when both a last start and a last end time are stored, with
        // the exit reason as extra.
        if (lastStartTime != null) {
            val lastEndTime = appExitTracker.dependencies.sessionTimeStore().lastEndTime
            if (lastEndTime != null) {
                val reason = appExitTracker.dependencies.exitReasonProvider().reason()
                appExitTracker.dependencies.analytics().track(
                    "sk_app_exit",
                    info = lastStartTime,
                    info2 = lastEndTime,
                    extra = reason
                )
            }
        }

        ScheduledTasks.start()

        if (config.overrideAnalyticSegment >= 0) {
            analytics().track("override_segment", param1 = config.overrideAnalyticSegment)
        }
        val currentRemoteConfig = RemoteConfigManager.config
        if (currentRemoteConfig.runtime.debug == 1) {
            analytics().track("debug")
        }
        if (config.useCustomGdprConsentPopup) {
            analytics().track("gdpr_custom_consent")
        }
        // Power listeners are attached only when device_power_manager_disabled is exactly 0 in the
        // current remote config.
        if (currentRemoteConfig.runtime.device_power_manager_disabled == 0) {
            val powerManagerTracker = Dependencies.powerManagerTracker
            powerManagerTracker.dependencies.fullscreenEvents().addListener(PowerStateListener(powerManagerTracker))
            powerManagerTracker.dependencies.fullscreenEvents().addListener(PowerStateResetListener(powerManagerTracker))
        }

        // Preloading is handed to the background context and is not awaited before the duration is
        // tracked.
        SafeRunner.execute(Dependencies.coroutineContexts.background) {
            AdsManager.preload()
        }

        // Seconds since initStartTime. For example, a start at 1000 and a finish at 1012 report
        // 12.
        AnalyticsEvent.trackInitDuration(Clock.currentSeconds().toInt() - initStartTime)
    }

    /**
     * Logs the call, then switches to the main context so the callback always runs there. The
     * caller suspends until the callback returns.
     */
    suspend fun notifyInitStateChanged(state: SayKitInitState) {
        Dependencies.logger.log("[SKManager][callInitStateChangedCallback]")
        withContext(Dependencies.coroutineContexts.main()) {
            initStateChangedCallback?.invoke(state)
        }
    }

    /**
     * Shorthand used by initialize for events sent through Dependencies.analytics.
     */
    fun analytics() = Dependencies.analytics
}
