/*
 * Checks the ad pacing rules by setting SayKitManager's and AdsManager's last-shown timestamps
 * directly, then asking whether a banner or interstitial call goes through. Each test starts from
 * SayKitTestSupport's fresh host. Stored configs set the interval, the start level and the blocked
 * placements, and the events file shows what was tracked.
 */
package pellevan.saykit.manager

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AdsRulesTest : SayKitTestSupport() {
    /**
     * Whole seconds from Clock. The manager keeps its banner times on the same scale, as the check
     * after a shown banner proves.
     */
    private val now get() = Clock.currentSeconds().toInt()

    @Test
    fun bannerEventsNeedTwoSecondsBetweenThem() {
        initialize()
        // One second since the last show or hide is too soon for either call. Two seconds is
        // enough, and a shown banner stamps the current second.
        SayKitManager.lastShowBannerTime = now - 1
        SayKitManager.showBanner(true)
        SayKitManager.lastHideBannerTime = now - 1
        SayKitManager.hideBanner(true)
        assertTrue(events("show_banner").isEmpty())
        assertTrue(events("hide_banner").isEmpty())
        assertFalse(AdsManager.bannerShown)

        SayKitManager.lastShowBannerTime = now - 2
        SayKitManager.showBanner(true)
        assertEquals(1, events("show_banner").size)
        assertEquals(now, SayKitManager.lastShowBannerTime)
    }

    @Test
    fun interstitialIsThrottledAndKeptApartByTheInterval() {
        initializeWithAds()
        // Without a configured interval, availability still says yes one second after the last
        // interstitial, but the show call is refused and tracks no tag.
        AdsManager.lastInterstitialTime = now - 1
        assertTrue(SayKitManager.isInterstitialAvailable("level_end", 1))
        assertFalse(SayKitManager.showInterstitial(1, "level_end", null))
        assertTrue(events("interstitial_tag").isEmpty())

        // A fresh host with a stored interval of 60 seconds: exactly 60 seconds since the last
        // interstitial passes, and 59 fails.
        setUpHost()
        storeConfig("""{"runtime": {"interstitial_interval": 60}}""")
        initializeWithAds()
        AdsManager.lastInterstitialTime = now - 60
        assertTrue(SayKitManager.isInterstitialAvailable("level_end", 1))
        AdsManager.lastInterstitialTime = now - 59
        assertFalse(SayKitManager.isInterstitialAvailable("level_end", 1))
        assertFalse(SayKitManager.showInterstitial(1, "level_end", null))
    }

    @Test
    fun placementsAreNamedBlockedAndHeldToTheStartLevel() {
        storeConfig(
            """{"runtime": {"blocked_placements": ["ad_interstitial_null", "ad_rewarded_empty", "shop"],
                "interstitial_start_level": 3}}"""
        )
        initializeWithAds()

        // The placement name becomes ad_interstitial_null for null and ad_interstitial_empty for
        // the empty string. So null is blocked for interstitials, the empty string is blocked for
        // rewarded, and shop is blocked for both.
        assertFalse(SayKitManager.isInterstitialAvailable(null, 5))
        assertTrue(SayKitManager.isInterstitialAvailable("", 5))
        assertFalse(SayKitManager.isInterstitialAvailable("shop", 5))
        // With a start level of 3, level 2 is refused and level 3 is allowed.
        assertFalse(SayKitManager.isInterstitialAvailable("level_end", 2))
        assertTrue(SayKitManager.isInterstitialAvailable("level_end", 3))
        assertTrue(SayKitManager.isRewardedAvailable(null))
        assertFalse(SayKitManager.isRewardedAvailable(""))
        assertFalse(SayKitManager.isRewardedAvailable("shop"))
        assertFalse(SayKitManager.showInterstitial(2, "level_end", null))
        assertTrue(SayKitManager.showInterstitial(3, "", null))
        assertEquals("ad_interstitial_empty", events("interstitial_tag").single()["extra"])
    }

    @Test
    fun disableInterstitialAcceptsTheCallButShowsNoAd() {
        // With disableInterstitial set, showInterstitial still returns true, yet the ad stays
        // ready, the close callback never runs and no closed event is written.
        initializeWithAds(config().apply { disableInterstitial = true })
        var closed = false
        assertTrue(SayKitManager.showInterstitial(1, "level_end") { closed = true })
        drive()

        assertFalse(closed)
        assertTrue(AdsManager.isInterstitialReady())
        assertTrue(events("interstitial_closed").isEmpty())
    }
}
