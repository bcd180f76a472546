/*
 * Sends every log level to Crashlytics.log with the matching android.util.Log priority constant,
 * so all app logging goes through one call.
 */
package es.zalnetor.gconnect.util;

import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public final class AppLog {
    public static final void logWithArgs(String tag, String message, Object... extras) {
        // Example: ("Sync", "start", 3, "x") logs "start(3, x)" at verbose level; with no extras
        // the result is "start()".
        String msg = message + '(' + TextUtils.join(", ", extras) + ')';
        logVerbose(tag, msg);
    }

    public static final void logVerbose(String tag, String message) {
        Crashlytics.log(Log.VERBOSE, tag, message);
    }

    public static final void logInfo(String tag, String message) {
        Crashlytics.log(Log.INFO, tag, message);
    }

    public static final void logWarning(String tag, String message) {
        Crashlytics.log(Log.WARN, tag, message);
    }

    public static final void logError(String tag, String message) {
        Crashlytics.log(Log.ERROR, tag, message);
    }

    public static final void logDebug(String tag, String message) {
        Crashlytics.log(Log.DEBUG, tag, message);
    }

    public static final void logException(String tag, String message, Exception e) {
        // Only the exception message is kept, appended after " thrown " at error level; the stack
        // trace is not logged.
        AppLog.logError(tag, message + " thrown " + e.getMessage());
    }
}
