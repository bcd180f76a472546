/*
 * Routes analytics log calls through one Logger held in a static field, which starts as a
 * NullLogger, so messages are dropped until setLogger installs another. Each method rejects null
 * arguments before delegating.
 */
package es.zalnetor.gconnect.analytics.logging;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class AnalyticsLogger {
    public static final AnalyticsLogger INSTANCE;
    /**
     * One Logger is shared by every caller through INSTANCE, and setLogger replaces it for all
     * later calls.
     */
    private static Logger logger = new NullLogger();

    private AnalyticsLogger() {
    }

    public final void logInfo(String tag, String msg) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        logger.logInfo(tag, msg);
    }

    public final void logError(String tag, String msg) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        logger.logError(tag, msg);
    }

    public final void logException(String tag, String text, Exception ex) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(text, "text");
        Intrinsics.checkParameterIsNotNull(ex, "ex");
        // Throwable.toString() gives the class name and message, so "send failed" with an
        // IOException("timeout") logs the error "send failed java.io.IOException: timeout".
        logError(tag, text + ' ' + ex.toString());
    }

    /**
     * Each value is joined through toString() with no prefix, postfix or limit: "start" with
     * values 1 and "x" logs info "start, 1, x", and with no values it logs "start, ".
     */
    public final void logValues(String tag, String msg, Object... values) throws IOException {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        Intrinsics.checkParameterIsNotNull(values, "values");
        // values joined with the default ", " separator
        logger.logInfo(tag, msg + ", " + ArraysKt.joinToString(values, ", ", "", "", -1, "...", null));
    }

    public final void setLogger(Logger logger) {
        Intrinsics.checkParameterIsNotNull(logger, "logger");
        AnalyticsLogger.logger = logger;
    }

    static {
        INSTANCE = new AnalyticsLogger();
    }
}
