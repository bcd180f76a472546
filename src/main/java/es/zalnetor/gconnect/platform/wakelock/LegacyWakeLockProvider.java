/*
 * Builds a proximity screen-off wake lock through reflection, and returns a no-op lock when the
 * flag or its support check is unavailable or reports no support. Subclasses replace only the
 * support check.
 */
package es.zalnetor.gconnect.platform.wakelock;

import android.os.PowerManager;

import es.zalnetor.gconnect.util.AppLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * This class is a provider of {@link ScreenWakeLock}
 * instances for devices below API 17.
 */
class LegacyWakeLockProvider implements WakeLockProvider {

    private static final String TAG = LegacyWakeLockProvider.class.getName();

    @Override
    public ScreenWakeLock create(PowerManager powerManager) {
        //Attention, hidden API!
        try {
            Field flagAttr = PowerManager.class.getField("PROXIMITY_SCREEN_OFF_WAKE_LOCK");
            // The field is static, so it is read with a null instance.
            int flagValue = flagAttr.getInt(null);
            if (hasProximityFlag(powerManager, flagValue)) {
                PowerManager.WakeLock wakeLock = powerManager.newWakeLock(flagValue, TAG);
                return new PowerWakeLock(wakeLock);
            }
        } catch (Exception e) {
            // Any reflective failure is logged and falls through to the no-op lock instead of
            // propagating.
            AppLog.logException(TAG, "Proximity screen off wake executeInLockedContext not available", e);
        }
        return new NullScreenWakeLock();
    }

    protected boolean hasProximityFlag(PowerManager pm, int flagValue
            ) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Method method = PowerManager.class.getDeclaredMethod("getSupportedWakeLockFlags");
        int wlf = (Integer) method.invoke(pm);
        // Bitmask test: the lock counts as supported when the flag's bits overlap the supported
        // flags.
        return (wlf & flagValue) != 0;
    }
}
