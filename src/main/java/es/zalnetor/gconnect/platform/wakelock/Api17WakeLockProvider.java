package es.zalnetor.gconnect.platform.wakelock;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.PowerManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * This class is a provider of {@link ScreenWakeLock}
 * instances for {@link Build.VERSION_CODES#JELLY_BEAN_MR1} level devices to handle
 * hidden methods.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
final class Api17WakeLockProvider extends LegacyWakeLockProvider {
    //attention hidden API!
    @Override
    protected final boolean hasProximityFlag (PowerManager pm, int flagValue
            ) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // Asks the platform directly whether the level is supported instead of masking a flags
        // bitmask.
        Method method = PowerManager.class.getDeclaredMethod("isWakeLockLevelSupported", int.class);
        Boolean supported = (Boolean) method.invoke(pm, flagValue);
        // A null result would throw on unboxing; create catches that and returns the no-op lock.
        return supported;
    }
}
