/*
 * Derives a LogoutReason from a failed API call by joining the last path segment with the error
 * code.
 */
package es.zalnetor.gconnect.bootstrap.session;

import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.model.Mapper;
import es.zalnetor.gconnect.util.DeviceUtils;

public final class ApiExceptionMapper implements Mapper<LogoutReason, ApiException> {

    @Override
    public final LogoutReason map(ApiException exception) {
        return toLogoutReason(exception);
    }

    public final LogoutReason toLogoutReason(ApiException exception) {
        String apiPath = exception.getPath();
        if (DeviceUtils.isNullOrEmpty(apiPath)) {
            throw new IllegalArgumentException("ApiException.path can't be empty");
        }
        // Example: path "/auth/refresh/" with error code 410 loses its one trailing slash and
        // splits to last segment "refresh", yielding "refresh_410" as a new instance rather than
        // the REFRESH_TOKEN_EXPIRED constant.
        if (apiPath.endsWith("/")) {
            apiPath = apiPath.substring(0, apiPath.length() - 1);
        }
        String[] chunks = apiPath.split("/");
        String reason = String.format("%s_%s",
                chunks[chunks.length - 1], exception.getErrorCode());
        return LogoutReason.fromCode(reason);
    }
}
