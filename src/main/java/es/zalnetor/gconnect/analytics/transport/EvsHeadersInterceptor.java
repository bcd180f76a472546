/*
 * A network interceptor that adds a fixed component-name header, the app version and the user's
 * MSISDN to each request. It reads both values from the SettingsStore on every call, so updated
 * values apply to the next request. The request is rebuilt in two passes and proceeds once, with
 * the final copy.
 */
package es.zalnetor.gconnect.analytics.transport;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import es.zalnetor.gconnect.analytics.reporting.SettingsStore;

import java.io.IOException;

public final class EvsHeadersInterceptor implements Interceptor {

    private final SettingsStore settingsStore;

    public EvsHeadersInterceptor(SettingsStore settingsStore) {
        Intrinsics.checkParameterIsNotNull(settingsStore, "settingsStore");
        this.settingsStore = settingsStore;
    }

    public final SettingsStore getSettingsStore() {
        return this.settingsStore;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkParameterIsNotNull(chain, "chain");
        // X-Component-Name is always app; header() replaces any earlier value with the same name.
        Request evsRequest = chain.request()
                .newBuilder()
                .header("X-Component-Name", "app")
                .header("X-Version-Number", this.settingsStore.getAppVersion())
                .build();
        Intrinsics.checkExpressionValueIsNotNull(evsRequest, "evsRequest");
        String msisdn = this.settingsStore.getMsisdn();
        // OkHttp's header() throws on a null value, so the store must return a non-null MSISDN and
        // app version or the request fails before it is sent.
        Request msisdnRequest = evsRequest.newBuilder().header("X-User-MSISDN", msisdn).build();
        Intrinsics.checkExpressionValueIsNotNull(msisdnRequest, "request.newBuilder()\n   \u2026\n                .build()");
        Response response = chain.proceed(msisdnRequest);
        Intrinsics.checkExpressionValueIsNotNull(response, "chain.proceed(evsRequest)");
        return response;
    }
}
