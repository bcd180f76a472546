package es.zalnetor.gconnect.platform.wakelock;

import android.os.PowerManager;

/**
 * This interface defines a contract for a factory of {@link ScreenWakeLock}
 */
interface WakeLockProvider {

    /**
     * @param powerManager the {@link PowerManager} service needed to acquire
     *                     the wakelock.
     */
    ScreenWakeLock create(PowerManager powerManager);

}
