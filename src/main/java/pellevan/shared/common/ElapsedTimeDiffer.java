package pellevan.shared.common;

import kotlin.time.Duration;

import pellevan.shared.platform.CurrentDuration;

public final class ElapsedTimeDiffer implements TimeDiffer, TimeDiffer.Dependencies {
    public final TimeDiffer.Dependencies dependencies;

    public ElapsedTimeDiffer(TimeDiffer.Dependencies dependencies) {
        this.dependencies = dependencies;
    }

    // Time elapsed since the given duration, never negative.
    @Override
    public final long getDiff_wmV0flA(long duration) {
        long value = this.dependencies.getCurrentDuration().getValue_UwyO8pc();
        // Equal or later input yields zero rather than a negative span; e.g. now 5s, given 3s
        // gives 2s, given 7s gives zero.
        return Duration.compareTo_LRDsOJo(value, duration) > 0 ? Duration.minus_LRDsOJo(value, duration) : Duration.Companion.getZERO_UwyO8pc();
    }

    @Override
    public final CurrentDuration getCurrentDuration() {
        // Delegating lets this object serve as its own dependencies.
        return this.dependencies.getCurrentDuration();
    }
}
