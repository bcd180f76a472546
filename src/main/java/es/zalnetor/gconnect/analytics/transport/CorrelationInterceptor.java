/*
 * An OkHttp interceptor that tags each outgoing request with a correlation id fetched from the
 * provider at call time. If the id is absent, the request goes on untouched. Otherwise a copy of
 * the request carrying the X-External-Transaction-Id header is sent in its place.
 */
package es.zalnetor.gconnect.analytics.transport;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public final class CorrelationInterceptor implements Interceptor {

    private final EvsCorrelationIdProvider provider;

    public CorrelationInterceptor(EvsCorrelationIdProvider provider) {
        Intrinsics.checkParameterIsNotNull(provider, "provider");
        this.provider = provider;
    }

    public final EvsCorrelationIdProvider getProvider() {
        return provider;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkParameterIsNotNull(chain, "chain");
        Request originalRequest = chain.request();
        // The provider is asked on every request rather than once, so a changed id takes effect on
        // the next call.
        String correlationId = this.provider.correlationId();
        if (TextUtils.isEmpty(correlationId)) {
            Response response = chain.proceed(originalRequest);
            Intrinsics.checkExpressionValueIsNotNull(response, "chain.proceed(originalRequest)");
            return response;
        }
        // header() replaces any earlier value under this name instead of adding a second one.
        Request correlationRequest = originalRequest.newBuilder().header("X-External-Transaction-Id", correlationId).build();
        Response correlatedResponse = chain.proceed(correlationRequest);
        Intrinsics.checkExpressionValueIsNotNull(correlatedResponse, "chain.proceed(correlationRequest)");
        return correlatedResponse;
    }
}
