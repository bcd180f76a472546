/*
 * Converts each failed Retrofit request into an ApiException with the request URL, an integer
 * error code and the raw response body text, after logging the failure. The code starts at -1,
 * becomes -400 for network-kind failures or the HTTP status when it exceeds 300, and becomes -5
 * when the body contains the digit-migration marker.
 */
package es.zalnetor.gconnect.api;

import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.IoUtils;

import java.io.IOException;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

/**
 * Custom implementation of error handler to inspect REST response errors and return our business exception as appropriate.
 */
public class ApiErrorHandler implements ErrorHandler {

    private static final String TAG = ApiErrorHandler.class.getSimpleName();

    private static final String DIGIT_MIGRATION_ERROR_BODY = "digit_migration";

    @Override
    public Throwable handleError(RetrofitError cause) {
        AppLog.logException(TAG, "Request error", cause);
        String responseBody = null;
        // Stays -1 when no branch applies, e.g. a non-network failure with status 300, or one with
        // no response.
        int error = -1;
        if (cause.getKind() == RetrofitError.Kind.NETWORK) {
            AppLog.logError(TAG, "isNetworkError()");
            error = -400;
        } else if (cause.getResponse() != null && cause.getResponse().getStatus() > 300) {
            error = cause.getResponse().getStatus();
        }
        if (cause.getResponse() != null && cause.getResponse().getBody() != null) {
            try {
                responseBody = IoUtils.readStreamToString(cause.getResponse().getBody().in());
            } catch (IOException e) {
                // A body that cannot be read is only logged; responseBody stays null, so the
                // marker check below is skipped.
                AppLog.logError(TAG, "error parsing body error");
            }
        }

        // A body mentioning the digit migration overrides any other error code
        if (responseBody != null && responseBody.contains(DIGIT_MIGRATION_ERROR_BODY)) {
            error = -5;
        }

        return new ApiException(cause.getUrl(), error, null, responseBody);
    }
}
