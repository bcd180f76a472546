package es.zalnetor.gconnect.platform.wakelock;

/**
 * This interface defines a contract for a sensor wakelock state manager with
 * no assumptions about the current state and its conditions.
 */
public interface WakeLockController {

    /**
     * If the WakeLock is not already held it will be acquired
     */
    void acquire();

    /**
     * If the wakelock exists and is held it will be released
     */
    void release();

    /**
     * @return true if the wake lock is held.
     */
    boolean isHeld();

}
