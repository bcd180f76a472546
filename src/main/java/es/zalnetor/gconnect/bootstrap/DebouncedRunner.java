/*
 * Runs an action once after a quiet period. Each restart cancels the pending timer and schedules a
 * new one, so only the last call in a burst fires.
 */
package es.zalnetor.gconnect.bootstrap;

import java.util.Timer;
import java.util.TimerTask;

final class DebouncedRunner {
    final Runnable action;
    private final long delayMillis;
    private Timer timer;

    public DebouncedRunner(Runnable action, long delayMillis) {
        this.action = action;
        this.delayMillis = delayMillis;
    }

    public final void restart() {
        if (timer != null) {
            timer.cancel();
        }
        final Timer current = new Timer();
        timer = current;
        timer.schedule(new TimerTask() {
            @Override
            public final void run() {
                action.run();
                // Cancels the captured timer, which the field may no longer point to, and ends
                // that timer's thread.
                current.cancel();
            }
        }, delayMillis);
    }
}
