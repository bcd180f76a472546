package es.zalnetor.gconnect.platform.wakelock;

import android.os.PowerManager;

import javax.inject.Inject;

/**
 * This class is a {@link WakeLockToggle} responsible for acquiring/releasing
 * the screen dim wakelock that keeps the screen on
 */
public class PartialWakeLock implements WakeLockToggle {

    public static final String TAG = PartialWakeLock.class.getSimpleName();

    private PowerManager.WakeLock wakeLock;

    @Inject
    public PartialWakeLock(final PowerManager powerManager) {
        // Created once and reused. While held, SCREEN_DIM keeps the screen on but dimmed.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, TAG);
    }

    @Override
    public void acquire() {
        // The isHeld guards make repeated acquire or release calls no-ops, keeping holds balanced.
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    @Override
    public void release() {
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

}
