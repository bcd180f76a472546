package es.zalnetor.gconnect.platform.wakelock;

import android.os.PowerManager;

/**
 * This class is a wakelock implementation backed by a PowerManager.WakeLock
 * instance.
 *
 */
final class PowerWakeLock implements ScreenWakeLock {

    private PowerManager.WakeLock wakeLock;

    /**
     * @param wakeLock the wakelock to be stored
     */
    public PowerWakeLock(PowerManager.WakeLock wakeLock) {
        this.wakeLock = wakeLock;
    }

    @Override
    public final void acquire() {
        wakeLock.acquire();
    }

    @Override
    public final void release() {
        // Not guarded here. Releasing an unheld platform wake lock throws, so callers check isHeld
        // first.
        wakeLock.release();
    }

    @Override
    public final boolean isHeld() {
        return wakeLock.isHeld();
    }
}
