/*
 * Subtracts a given duration from the current one read from the injected dependencies, clamped at
 * zero, and passes that current duration on as its own.
 */
package pellevan.shared.common

import kotlin.time.Duration
import pellevan.shared.platform.CurrentDuration

class ElapsedTimeDiffer(val dependencies: TimeDiffer.Dependencies) : TimeDiffer, TimeDiffer.Dependencies {

    // Time elapsed since the given duration, never negative.
    override fun getDiff(duration: Duration): Duration {
        val value = dependencies.currentDuration.value
        // With current 10 s and given 4 s this returns 6 s.
        return if (value > duration) value - duration else Duration.ZERO
    }

    override val currentDuration: CurrentDuration
        get() = dependencies.currentDuration
}
