package es.zalnetor.gconnect.platform.wakelock;

import android.os.Build;
import android.os.PowerManager;

import javax.inject.Inject;

/**
 * A screen wakelock that can be acquired and released.
 */
public interface ScreenWakeLock {

    /**
     * Acquires the wakelock.
     */
    void acquire();

    /**
     * The current wakelock is released.
     */
    void release();

    /**
     * @return true if the wakelock is currently held;
     */
    boolean isHeld();

    /**
     * This class is a factory of {@link es.zalnetor.gconnect.platform.wakelock.ScreenWakeLock}
     */
    final class Factory {
        /**
         * Chosen once per process from the running API level and shared by every Factory instance.
         */
        private static WakeLockProvider provider;

        static {
            // API 17 and above check support through a different hidden method; see
            // Api17WakeLockProvider.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                provider = new Api17WakeLockProvider();
            } else {
                provider = new LegacyWakeLockProvider();
            }
        }

        private PowerManager powerManager;

        @Inject
        public Factory(PowerManager powerManager) {
            this.powerManager = powerManager;
        }

        /**
         * Each call builds a new lock. The shown providers never return null and fall back to
         * NullScreenWakeLock.
         */
        public final ScreenWakeLock create() {
            return provider.create(powerManager);
        }
    }
}
