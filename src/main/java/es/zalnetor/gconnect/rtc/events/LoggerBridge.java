/*
 * Forwards request status reports to the app log, keeping the caller's tag: successes at debug
 * level and failures at error level.
 */
package es.zalnetor.gconnect.rtc.events;

import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.tu.request.StatusCallback;

public class LoggerBridge implements StatusCallback {

    @Override
    public void onSuccess(String tag, String message) {
        AppLog.logDebug(tag, message);
    }

    @Override
    public void onFailure(String tag, String message) {
        AppLog.logError(tag, message);
    }
}
