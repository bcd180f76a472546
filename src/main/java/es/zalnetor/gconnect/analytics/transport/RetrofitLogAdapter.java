/*
 * Forwards each OkHttp logging line to AnalyticsLogger at info level under the Retrofit tag,
 * replacing a null message with an empty string.
 */
package es.zalnetor.gconnect.analytics.transport;

import es.zalnetor.gconnect.analytics.logging.AnalyticsLogger;

public final class RetrofitLogAdapter implements com.squareup.okhttp.logging.HttpLoggingInterceptor.Logger {
    @Override
    public final void log(String message) {
        AnalyticsLogger.INSTANCE.logInfo("Retrofit", message != null ? message : "");
    }
}
