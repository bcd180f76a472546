package es.zalnetor.gconnect.platform.wakelock;

/**
 * No-op implementation used when the proximity screen off wake lock is not available.
 * It's never held and has no effect on screen.
 */
final class NullScreenWakeLock implements ScreenWakeLock {

    @Override
    public final void acquire() {
        // no op
    }

    @Override
    public final void release() {
        // no op
    }

    @Override
    public final boolean isHeld() {
        // Always false, so guarded callers such as ProximityWakeLockController never call release
        // on this lock.
        return false;
    }

}
