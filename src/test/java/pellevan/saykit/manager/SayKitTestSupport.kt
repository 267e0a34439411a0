/*
 * Gives every SDK test a fresh host activity and reset manager state before each test. It also
 * supplies helpers that run initialization the way the game does, pump the main looper until a
 * condition holds, write a stored config, and read tracked events back from the events file.
 */
package pellevan.saykit.manager

import android.app.Activity
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import kotlinx.coroutines.launch
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pellevan.saykit.SayKitConfig
import pellevan.saykit.SayKitInitState

/** A host activity set the way the game sets it, and the SDK's state as on a fresh start. */
@RunWith(RobolectricTestRunner::class)
abstract class SayKitTestSupport {
    lateinit var controller: ActivityController<Activity>
    val host: Activity get() = controller.get()

    @Before
    fun setUpHost() {
        controller = Robolectric.buildActivity(Activity::class.java).create()
        Dependencies.contextProvider.host = host
        controller.start().resume().visible()
        // Clearing the events file means events() sees only what happened since this call. Tests
        // call setUpHost again mid-way for that reason.
        File(host.filesDir, "saykit/events.jsonl").delete()
        // The managers are objects that outlive a test, so their state is reset here by hand.
        SayKitManager.initState = SayKitInitState.None
        SayKitManager.initStateChangedCallback = null
        SayKitManager.lastShowBannerTime = 0
        SayKitManager.lastHideBannerTime = 0
        AdsManager.isReady.value = false
        AdsManager.lastInterstitialTime = 0
        RemoteConfigManager.config = RemoteConfig()
        RemoteConfigManager.isInitialized = false
        RemoteConfigManager.isFetched = false
    }

    fun config(appKey: String = "hero_tower") = SayKitConfig().apply {
        this.appKey = appKey
        bannerAdUnitId = "banner_unit"
        interstitialAdUnitId = "interstitial_unit"
        rewardedAdUnitId = "rewarded_unit"
    }

    /** Runs initialize in the app scope, as the game does, and gives what it threw. */
    fun initialize(config: SayKitConfig = config()): Throwable? {
        var error: Throwable? = null
        // Exceptions are caught inside the coroutine so that they can be returned instead of
        // escaping through the scope.
        val job = Dependencies.appScope.launch {
            try {
                SayKitManager.initialize(config, null)
            } catch (e: Exception) {
                error = e
            }
        }
        drive { job.isCompleted }
        return error
    }

    /** Initializes and waits until the preloaded ads are ready. */
    fun initializeWithAds(config: SayKitConfig = config()) {
        initialize(config)
        drive { AdsManager.isInterstitialReady() && AdsManager.isRewardedReady() }
    }

    fun drive(until: () -> Boolean = { true }) {
        // Ten seconds in nanoseconds. Past this, drive returns even if until never held, so a test
        // fails on its assertions instead of hanging.
        val deadline = System.nanoTime() + 10_000_000_000
        // The do-while runs at least one idle pass, which is all the default condition asks for.
        do {
            shadowOf(Looper.getMainLooper()).idle()
            // The pause gives background threads, such as coroutine dispatchers and the HTTP
            // server, time between passes.
            Thread.sleep(5)
        } while (!until() && System.nanoTime() < deadline)
    }

    fun storeConfig(json: String, appKey: String = "hero_tower") =
        File(host.filesDir, "saykit/saykit_" + appKey + "_1.0.0.json").apply { parentFile!!.mkdirs(); writeText(json) }

    fun events(name: String): List<Map<String, Any?>> {
        val file = File(host.filesDir, "saykit/events.jsonl")
        val type = object : TypeToken<Map<String, Any?>>() {}.type
        // The file holds one JSON object per line. readLines throws if the file is missing.
        return file.readLines().map { Gson().fromJson<Map<String, Any?>>(it, type) }.filter { it["event"] == name }
    }
}
