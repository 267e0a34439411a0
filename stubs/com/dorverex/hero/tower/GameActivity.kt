// Stand-in for the game (a Unity game), which hosts the SDK. It does only the game's part: it sets
// itself as the host, initialises SayKit, and at the end of a level uses its ad calls.
package com.dorverex.hero.tower

import android.app.Activity
import android.os.Bundle
import android.util.Log
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pellevan.saykit.SayKitConfig
import pellevan.saykit.SayKitInitState
import pellevan.saykit.SayKitInitStateChangedCallback
import pellevan.saykit.manager.Dependencies
import pellevan.saykit.manager.SayKitManager

class GameActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Dependencies.contextProvider.host = this
        SayKitManager.initStateChangedCallback = SayKitInitStateChangedCallback { state ->
            Log.i(TAG, "SayKit init state: $state")
            if (state == SayKitInitState.Done) {
                // The player plays the first level.
                Dependencies.appScope.launch {
                    delay(1.seconds)
                    onLevelEnd(1)
                }
            }
        }
        val config = SayKitConfig().apply {
            appKey = APP_KEY
            bannerAdUnitId = "banner_unit"
            interstitialAdUnitId = "interstitial_unit"
            rewardedAdUnitId = "rewarded_unit"
        }
        Dependencies.appScope.launch {
            SayKitManager.initialize(config, null)
        }
    }

    fun onLevelEnd(level: Int) {
        Log.i(TAG, "Level $level ended; rewarded available: " + SayKitManager.isRewardedAvailable("level_end"))
        val shown = SayKitManager.isInterstitialAvailable("level_end", level) &&
            SayKitManager.showInterstitial(level, "level_end") {
                Log.i(TAG, "Interstitial closed callback called")
                finish()
            }
        if (!shown) {
            finish()
        }
    }

    companion object {
        const val APP_KEY = "hero_tower"
        private const val TAG = "Game"
    }
}
