/*
 * Sets the standard client headers on every request: user agent, accepted type, device id, country
 * code and locale. Two user-specific headers are added only when their preference values are
 * non-empty. The values are read on each call, so changes in preferences or the default locale
 * apply from the next request on.
 */
package es.zalnetor.gconnect.api.interceptors;

import android.text.TextUtils;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.DeviceInfo;

import java.io.IOException;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Interceptor where request headers are set
 */
public class HeadersInterceptor implements Interceptor {

    private final DeviceInfo systemInfo;
    private final PreferenceStore prefs;

    @Inject
    public HeadersInterceptor(DeviceInfo systemInfo,
                              PreferenceStore prefs) {
        this.systemInfo = systemInfo;
        this.prefs = prefs;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // The locale header holds only the lowercased language code, for example "es" for a
        // Spanish default locale. header() replaces any earlier value of the same name.
        request = request.newBuilder()
                .header("User-Agent", systemInfo.getDeviceProfile().toString())
                .header("Accept", "application/json")
                .header("X-Device-Id", systemInfo.getDeviceId())
                .header("X-Country-Code", prefs.getCountryCode())
                .header("X-Locale", Locale.getDefault().getLanguage().toLowerCase())
                .build();

        // The two optional headers are chained, so the second call receives the request already
        // carrying X-User-MSISDN.
        Request nonEmptyHeaderRequest = addNonEmptyHeader(request, "X-User-MSISDN",
                prefs.getUsername());

        nonEmptyHeaderRequest = addNonEmptyHeader(nonEmptyHeaderRequest, "X-User-Version",
                prefs.getUserVersion());

        return chain.proceed(nonEmptyHeaderRequest);
    }

    private Request addNonEmptyHeader(Request request, String
            headerKey, String headerValue) {
        // TextUtils.isEmpty treats null and "" alike, so a user with no stored version sends no
        // X-User-Version header at all.
        if (!TextUtils.isEmpty(headerValue)) {
            request = request.newBuilder()
                    .header(headerKey, headerValue)
                    .build();
        }
        return request;
    }
}
