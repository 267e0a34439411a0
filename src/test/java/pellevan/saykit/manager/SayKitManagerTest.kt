/*
 * Checks the SDK end to end on a Robolectric host. It covers the game activity's full sequence of
 * init states and its app_start event, the banner view's visibility after show and hide calls, ad
 * availability before loading, after loading and while paused, and the interstitial close
 * callback.
 */
package pellevan.saykit.manager

import android.view.View
import android.view.ViewGroup
import com.applovin.mediation.ads.MaxAdView
import com.dorverex.hero.tower.GameActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog
import pellevan.saykit.SayKitInitState

class SayKitManagerTest : SayKitTestSupport() {
    /**
     * The banner is the one MaxAdView child of the host's content view. single fails if there is
     * none or more than one.
     */
    private val banner get() = (host.findViewById<ViewGroup>(android.R.id.content)).let { content ->
        (0 until content.childCount).map { content.getChildAt(it) }.single { it is MaxAdView }
    }

    @Test
    fun gameInitializesToDoneAndTracksAppStart() {
        // GameActivity makes itself the host and starts initialization on its own.
        val game = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        drive { SayKitManager.isInitialized() }

        val states = ShadowLog.getLogsForTag("Game").map { it.msg }.filter { it.startsWith("SayKit init state: ") }
        // Every init state is logged once, in declaration order.
        assertEquals(SayKitInitState.entries.map { "SayKit init state: $it" }, states)
        val appStart = events("app_start").single()
        assertEquals("appKey: hero_tower, bnrId: banner_unit, intId: interstitial_unit, rwdId: rewarded_unit", appStart["extra"])
        assertEquals(game, Dependencies.contextProvider.host)
    }

    @Test
    fun bannerIsShownAfterInitAndFollowsHideAndShow() {
        // A hide call before initialization writes no event, since only one hide_banner is counted
        // later, and the banner is still visible once initialized.
        SayKitManager.hideBanner(true)
        initialize()
        drive()
        assertEquals(View.VISIBLE, banner.visibility)

        SayKitManager.hideBanner(true)
        drive()
        assertEquals(View.GONE, banner.visibility)
        SayKitManager.showBanner(true)
        drive()
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals(1, events("hide_banner").size)
        assertEquals(1, events("show_banner").size)
    }

    @Test
    fun interstitialAndRewardedAreAvailableOnceLoadedAndNotWhilePaused() {
        assertFalse(SayKitManager.isInterstitialAvailable("level_end", 1))
        assertFalse(SayKitManager.isRewardedAvailable("level_end"))
        initializeWithAds()
        assertTrue(SayKitManager.isInterstitialAvailable("level_end", 1))
        assertTrue(SayKitManager.isRewardedAvailable("level_end"))

        // A paused host blocks interstitials but not rewarded ads.
        controller.pause()
        assertFalse(SayKitManager.isInterstitialAvailable("level_end", 1))
        assertTrue(SayKitManager.isRewardedAvailable("level_end"))
    }

    @Test
    fun showInterstitialCallsBackWhenTheAdCloses() {
        initializeWithAds()
        var closed = 0
        assertTrue(SayKitManager.showInterstitial(1, "level_end") { closed++ })
        drive { closed > 0 }

        assertEquals(1, closed)
        assertEquals("level_end", events("interstitial_closed").single()["extra"])
        // adType holds the format of the ad last shown.
        assertEquals(AdType.Interstitial, AdsManager.adType)
    }

    @Test
    fun isPausedFollowsTheHost() {
        SayKitManager.isInitialized()
        controller.pause()
        assertTrue(SayKitManager.isPaused())
        controller.resume()
        assertFalse(SayKitManager.isPaused())
    }
}
