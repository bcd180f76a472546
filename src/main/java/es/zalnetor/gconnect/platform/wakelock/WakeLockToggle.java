package es.zalnetor.gconnect.platform.wakelock;

/**
 * This interface defines a wakelock that can be toggled on and off.
 */
public interface WakeLockToggle {

    /**
     * If the WakeLock is not already held it will be acquired.
     */
    void acquire();

    /**
     * If the wakelock is held it will be released.
     */
    void release();

}
