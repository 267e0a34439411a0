package com.dorverex.hero.tower

import android.os.Looper
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * Starts the game's stand-in under Robolectric, the Android host here, and prints its log. It is
 * no test and checks nothing; it runs only when named: `mvn -q test -Dtest=GameLauncher`.
 */
@RunWith(RobolectricTestRunner::class)
class GameLauncher {
    @Test
    fun start() {
        ShadowLog.stream = System.out
        val game = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        val deadline = System.currentTimeMillis() + 30_000
        // Drives the main looper, 100 ms of game time a step, until the game is done.
        while (!game.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }
}
