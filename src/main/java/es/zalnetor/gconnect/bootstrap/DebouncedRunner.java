package es.zalnetor.gconnect.bootstrap;

import java.util.Timer;
import java.util.TimerTask;

final class DebouncedRunner {
    final Runnable action;
    private final long delayMillis;
    private Timer timer;

    public DebouncedRunner(Runnable action, long delayMillis) {
        this.timer = new Timer();
        this.action = action;
        this.delayMillis = delayMillis;
    }

    /**
     * A cancelled Timer cannot schedule again, so each call replaces it. The action runs once,
     * delayMillis after the last call.
     */
    public final void restart() {
        timer.cancel();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public final void run() {
                action.run();
            }
        }, delayMillis);
    }
}
