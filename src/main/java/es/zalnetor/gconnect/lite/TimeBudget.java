/*
 * Immutable pair of a remaining time in seconds and a day count. Subtraction returns a new
 * instance rather than changing this one, so the shared EMPTY value is safe to hand out.
 */
package es.zalnetor.gconnect.lite;

import java.util.concurrent.TimeUnit;

public final class TimeBudget {

    public static final TimeBudget EMPTY = new TimeBudget(0L, 0);

    private final long seconds;
    private final int daysRemaining;

    public TimeBudget(final long seconds, final int daysRemaining) {
        this.seconds = seconds;
        this.daysRemaining = daysRemaining;
    }

    public final int getDaysRemaining() {
        return daysRemaining;
    }

    public final long getSeconds() {
        return seconds;
    }

    public final long getMinutes() {
        // Truncates toward zero: 119 seconds gives 1 minute, and 59 seconds gives 0.
        return TimeUnit.SECONDS.toMinutes(seconds);
    }

    /**
     * Clamps at zero and keeps the days remaining. Example: 30 seconds minus 45 gives 0.
     */
    public final TimeBudget subtractSeconds(final long seconds) {
        return new TimeBudget(Math.max(this.seconds - seconds, 0L), daysRemaining);
    }
}
