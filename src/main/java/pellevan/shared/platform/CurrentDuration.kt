/*
 * Supplies the current time as a Duration for elapsed-time calculations.
 */
package pellevan.shared.platform

import kotlin.time.Duration

interface CurrentDuration {
    val value: Duration
}
