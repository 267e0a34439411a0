/*
 * Checks ElapsedTimeDiffer against a fixed current time of 5 seconds. An earlier input gives the
 * difference (3 seconds gives 2), while an equal or later input gives zero rather than a negative
 * span.
 */
package pellevan.shared.common

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import org.junit.Assert.assertEquals
import org.junit.Test
import pellevan.shared.platform.CurrentDuration

class ElapsedTimeDifferTest {
    @Test
    fun diffIsTheTimeSinceAndNeverNegative() {
        val differ = ElapsedTimeDiffer(object : TimeDiffer.Dependencies {
            override val currentDuration = object : CurrentDuration {
                override val value = 5.seconds
            }
        })
        assertEquals(2.seconds, differ.getDiff(3.seconds))
        assertEquals(Duration.ZERO, differ.getDiff(5.seconds))
        assertEquals(Duration.ZERO, differ.getDiff(7.seconds))
    }
}
