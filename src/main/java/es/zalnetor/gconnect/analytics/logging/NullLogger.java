/*
 * Implements Logger by discarding each message after checking that the tag and message are not
 * null; AnalyticsLogger uses it until another Logger is set.
 */
package es.zalnetor.gconnect.analytics.logging;

import kotlin.jvm.internal.Intrinsics;

public final class NullLogger implements Logger {

    @Override
    public final void logInfo(String tag, String message) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(message, "message");
    }

    @Override
    public final void logError(String tag, String message) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(message, "message");
    }
}
