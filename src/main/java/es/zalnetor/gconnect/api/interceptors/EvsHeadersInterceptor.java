/*
 * Stamps every request with a fixed component name and the app version. It adds an X-User-MSISDN
 * header only when a username is stored, then forwards the request down the chain.
 */
package es.zalnetor.gconnect.api.interceptors;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.DeviceInfo;
import es.zalnetor.gconnect.util.DeviceUtils;

import java.io.IOException;

import javax.inject.Inject;

public class EvsHeadersInterceptor implements Interceptor {
    private final DeviceInfo systemInfo;
    private final PreferenceStore prefs;

    @Inject
    public EvsHeadersInterceptor(DeviceInfo systemInfo,
                                 PreferenceStore prefs) {
        this.systemInfo = systemInfo;
        this.prefs = prefs;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // header() replaces any existing value with the same name instead of adding a second one.
        request = request.newBuilder()
                .header("X-Component-Name", "app")
                .header("X-Version-Number", systemInfo.getAppVersion())
                .build();

        Request nonEmptyHeaderRequest = addNonEmptyHeader(request, "X-User-MSISDN",
                prefs.getUsername());

        return chain.proceed(nonEmptyHeaderRequest);
    }

    /**
     * Request objects are not changed in place. A copy with the header is built only when
     * DeviceUtils.isNullOrEmpty is false for the value; otherwise the same request is returned.
     */
    private Request addNonEmptyHeader(Request request, String
            headerKey, String headerValue) {
        if (!DeviceUtils.isNullOrEmpty(headerValue)) {
            request = request.newBuilder()
                    .header(headerKey, headerValue)
                    .build();
        }
        return request;
    }
}
