/*
 * Adapts the analytics Logger interface to AppLog by forwarding each info or error message and its
 * request id unchanged to the matching static AppLog method.
 */
package es.zalnetor.gconnect.reports.logging;

import es.zalnetor.gconnect.analytics.logging.Logger;
import es.zalnetor.gconnect.util.AppLog;

public final class LogReporter implements Logger {

    @Override
    public final void logInfo(String message, String requestId) {
        AppLog.logInfo(message, requestId);
    }

    @Override
    public final void logError(String message, String requestId) {
        AppLog.logError(message, requestId);
    }
}
