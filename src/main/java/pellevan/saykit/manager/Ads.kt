/*
 * Wraps the AppLovin MAX SDK. AdsManager keeps ad state and the remote config's ad rules, while
 * MaxAds owns the banner, interstitial and rewarded ads for the host activity. prepare must run
 * first, because maxAds is lateinit and initialize, preload, showBanner and the ready checks all
 * read it. MaxAds listens to the interstitial and sends true on display and false on close to
 * FullscreenEvents. On close it also runs the stored callback once and loads the next ad.
 */
package pellevan.saykit.manager

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import pellevan.saykit.SayKitConfig
import pellevan.saykit.SayKitInterstitialClosedCallback

enum class AdType { Interstitial }

object AdsManager {
    lateinit var maxAds: MaxAds
    val isReady = MutableStateFlow(false)
    var bannerShown = false
    var lastInterstitialTime = 0
    var interstitialInfo = ""
    var interstitialClosedCallback: SayKitInterstitialClosedCallback? = null
    var interstitialPlacement = ""
    var adType: AdType? = null
    var interstitialStartTime = 0
    var interstitialAttempt = 0

    /**
     * Read on each use, so a newly fetched config applies at once to the checks below.
     */
    private val runtime get() = RemoteConfigManager.config.runtime

    fun prepare() {
        maxAds = MaxAds(Dependencies.contextProvider.host, SayKitManager.config)
    }

    /** Starts the AppLovin SDK; [isReady] turns true when it reports done. */
    fun initialize() {
        AppLovinSdk.initializeSdk(maxAds.context) { isReady.value = true }
    }

    fun onInitDone() {
        if (!SayKitManager.config.disableAutoBanner) {
            showBanner()
        }
    }

    fun preload() {
        maxAds.interstitial.loadAd()
        maxAds.rewarded.loadAd()
    }

    fun showBanner() {
        // Set before the launch, so it is already true while the banner waits to be added on the
        // main dispatcher.
        bannerShown = true
        maxAds.scope.launch {
            maxAds.showBanner()
        }
    }

    /**
     * Blocked placements stop any ad, but the level gate only stops interstitials: with
     * interstitial_start_level 3, an interstitial at level 2 is blocked and a rewarded ad is not.
     */
    fun isAdBlocked(placement: String, rewarded: Boolean, level: Int) =
        placement in runtime.blocked_placements || (!rewarded && level < runtime.interstitial_start_level)

    /**
     * Works in seconds: with interval 60 and lastInterstitialTime 100, interstitials are allowed
     * from second 160 on.
     */
    fun isInterstitialAllowed() = Clock.currentSeconds() - lastInterstitialTime >= runtime.interstitial_interval

    fun isInterstitialReady() = maxAds.interstitial.isReady

    fun isRewardedReady() = maxAds.rewarded.isReady

    fun trackInterstitialEvent(placement: String, event: String, info: String) =
        AnalyticsEvent.track(event, extra = placement, extra2 = info)
}

/** The AppLovin MAX ads of the host: banner, interstitial and rewarded. */
class MaxAds(val context: Activity, config: SayKitConfig) : MaxAdListener {
    val scope = CoroutineScope(Dependencies.coroutineContexts.main())
    /**
     * Lazy, so the banner view is made and starts loading on the first showBanner or hideBanner,
     * not when MaxAds is built.
     */
    private val bannerView by lazy { MaxAdView(config.bannerAdUnitId, context).apply { loadAd() } }
    /**
     * Only the interstitial gets this listener, so the overrides below fire for interstitial
     * events alone.
     */
    val interstitial = MaxInterstitialAd(config.interstitialAdUnitId, context).apply { setListener(this@MaxAds) }
    val rewarded: MaxRewardedAd = MaxRewardedAd.getInstance(config.rewardedAdUnitId, context)

    fun showBanner() {
        // The view is added once, full width at the bottom; later calls only make it visible
        // again.
        if (bannerView.parent == null) {
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
            context.addContentView(bannerView, params)
        }
        bannerView.visibility = View.VISIBLE
        Dependencies.logger.log("[MaxAds] banner shown")
    }

    fun hideBanner() {
        // GONE keeps the view attached, so the next showBanner skips the add.
        bannerView.visibility = View.GONE
        Dependencies.logger.log("[MaxAds] banner hidden")
    }

    fun showInterstitial() = interstitial.showAd()

    override fun onAdLoaded(ad: MaxAd) {
        AdsManager.interstitialInfo = ad.networkName
    }

    override fun onAdDisplayed(ad: MaxAd) {
        Dependencies.logger.log("[MaxAds] interstitial shown")
        Dependencies.fullscreenEvents().notify(true)
    }

    override fun onAdHidden(ad: MaxAd) {
        Dependencies.fullscreenEvents().notify(false)
        // Taken and cleared before it runs, so it fires once per close, and a callback set from
        // inside it is kept for the next close.
        val callback = AdsManager.interstitialClosedCallback
        AdsManager.interstitialClosedCallback = null
        callback?.invoke()
        AdsManager.trackInterstitialEvent(AdsManager.interstitialPlacement, "interstitial_closed", ad.networkName)
        interstitial.loadAd()
    }
}

/** Tells its listeners when a fullscreen ad is shown (true) or closed (false). */
class FullscreenEvents {
    /**
     * Copy-on-write, so a listener added from another thread while notify loops does not break the
     * loop.
     */
    private val listeners = CopyOnWriteArrayList<(Boolean) -> Unit>()

    fun addListener(listener: (Boolean) -> Unit) = listeners.add(listener)

    fun notify(shown: Boolean) = listeners.forEach { it(shown) }
}

class PowerManagerTracker(val dependencies: PowerManagerTracker.Dependencies) {
    interface Dependencies {
        fun fullscreenEvents(): FullscreenEvents
        fun contextProvider(): ContextProvider
    }
}

/** Keeps the host's screen on while a fullscreen ad is up. */
class PowerStateListener(private val tracker: PowerManagerTracker) : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) {
        if (shown) {
            tracker.dependencies.contextProvider().host.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}

/** Lets the host's screen turn off again once the fullscreen ad closes. */
class PowerStateResetListener(private val tracker: PowerManagerTracker) : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) {
        if (!shown) {
            tracker.dependencies.contextProvider().host.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
