/*
 * A Retrofit error handler that logs each failed request and turns it into a plain Exception with
 * a short message. Network failures map to the connectivity message, and HTTP responses with
 * status above 300 carry the server's reason phrase. Everything else gets the generic message. The
 * Companion exposes the tag and both messages through static getters.
 */
package es.zalnetor.gconnect.analytics.transport;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import es.zalnetor.gconnect.analytics.logging.AnalyticsLogger;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

public final class RequestErrorHandler implements ErrorHandler {

    public static final Companion Companion = new Companion(null);
    private static final String TAG = RequestErrorHandler.class.getSimpleName();
    /**
     * Static and not final, so every handler instance reads the same values.
     */
    private static String connectivityErrorMessage = "Connectivity error";
    private static String unexpectedErrorMessage = "Unexpected error";

    public static final class Companion {
        private Companion() {
        }

        /* synthetic */ public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getTag() {
            return RequestErrorHandler.TAG;
        }

        public final String getConnectivityErrorMessage() {
            return RequestErrorHandler.connectivityErrorMessage;
        }

        public final String getUnexpectedErrorMessage() {
            return RequestErrorHandler.unexpectedErrorMessage;
        }
    }

    @Override
    public final Throwable handleError(RetrofitError retrofitError) {
        Intrinsics.checkParameterIsNotNull(retrofitError, "retrofitError");
        AnalyticsLogger.INSTANCE.logException(TAG, "Request error", retrofitError);
        String message = unexpectedErrorMessage;
        if (Intrinsics.areEqual(retrofitError.getKind(), RetrofitError.Kind.NETWORK)) {
            AnalyticsLogger.INSTANCE.logError(TAG, "isNetworkError()");
            message = connectivityErrorMessage;
        } else if (!(retrofitError.getResponse() == null || retrofitError.getResponse().getStatus() <= 300)) {
            message = retrofitError.getResponse().getReason();
            Intrinsics.checkExpressionValueIsNotNull(message, "retrofitError.response.reason");
        }
        // The RetrofitError is logged but not attached as the cause, so callers receive only the
        // message.
        return new Exception(message);
    }

}
