/*
 * A contract for measuring the time elapsed since a duration, using an injected current duration.
 */
package pellevan.shared.common

import kotlin.time.Duration
import pellevan.shared.platform.CurrentDuration

interface TimeDiffer {
    fun getDiff(duration: Duration): Duration

    interface Dependencies {
        val currentDuration: CurrentDuration
    }
}
