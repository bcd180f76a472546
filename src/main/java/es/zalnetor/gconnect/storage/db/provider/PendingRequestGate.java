/*
 * Counts database requests in flight and lets drain wait for them to finish before running a
 * callback. tryEnter adds one to the count unless no user is logged in or a drain is running, and
 * each successful tryEnter must be matched by exactly one exit; exit wakes a waiting drain once
 * the count reaches zero. Because drain holds the lock for its whole wait and callback, other
 * threads calling tryEnter meanwhile block on the lock and enter once the drain ends.
 */
package es.zalnetor.gconnect.storage.db.provider;

import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class PendingRequestGate {

    private static final String TAG = PendingRequestGate.class.getSimpleName();
    private static final long DRAIN_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(3);

    private volatile boolean draining;
    private final AtomicInteger pendingCount = new AtomicInteger(0);
    /**
     * Permits released by exit while draining; drain waits on one of them.
     */
    private final Semaphore drainPermits = new Semaphore(0);

    private final Object lock = new Object();
    private PreferenceStore preferences;

    public PendingRequestGate(PreferenceStore preferenceStore) {
        this.preferences = preferenceStore;
    }

    public boolean tryEnter() {
        // Entry is refused while no user is logged in.
        if (!preferences.isLogged()) {
            return false;
        }

        // The check and the increment share the lock with drain's flag change, so no request can
        // be counted after drain has read the count.
        synchronized (lock) {
            if (draining) {
                return false;
            }
            pendingCount.incrementAndGet();
        }

        return true;
    }

    public void exit() {
        int pending = pendingCount.decrementAndGet();
        // An unmatched exit can push the count below zero; compareAndSet puts e.g. -1 back to 0
        // unless another thread changed it in between.
        if (pending <= 0) {
            pendingCount.compareAndSet(pending, 0);
            if (draining) {
                drainPermits.release();
            }
        }
    }

    public void drain(DrainCallback callback) {
        if (draining) return;

        synchronized (lock) {
            draining = true;
            // Clears any permits left over from an earlier drain, so the wait below only counts
            // releases made during this one.
            drainPermits.drainPermits();
            boolean interrupted = false;
            try {
                int pending = pendingCount.get();
                AppLog.logWithArgs(TAG, "Waiting for draining all the pending requests", pending);

                // With no pending requests the wait is skipped; otherwise it lasts up to 3 s, and
                // the callback runs whether or not the count reached zero.
                boolean drained = pending <= 0 || drainPermits.tryAcquire(DRAIN_TIMEOUT_MS, TimeUnit.MILLISECONDS);
                AppLog.logWithArgs(TAG, "Requests drained", drained);

            } catch (InterruptedException e) {
                AppLog.logException(TAG, "Interruption registered while DB was locked", e);
                interrupted = true;
            }

            // A provider call made from this callback on the same thread re-enters the lock, sees
            // draining still true and is refused.
            callback.onDrained();

            draining = false;
            if (interrupted) {
                // Restored after the callback, so that its work is not cut short.
                Thread.currentThread().interrupt();
            }
        }
    }

    public interface DrainCallback {
        void onDrained();
    }
}
