package es.zalnetor.gconnect.analytics.transport;

import android.text.TextUtils;

import c.d.b.u;

import com.f.a.s;
import com.f.a.w;
import com.f.a.y;

import java.io.IOException;

/**
 * The provider is asked once per request, so each call may carry a different id.
 */
public final class CorrelationInterceptor2 implements s {

    private final CorrelationIdProvider2 provider;

    public CorrelationInterceptor2(CorrelationIdProvider2 provider) {
        u.f(provider, "provider");
        this.provider = provider;
    }

    public final CorrelationIdProvider2 getProvider() {
        return provider;
    }

    @Override
    public final y intercept(s.a_2 chain) throws IOException {
        u.f(chain, "chain");
        w originalRequest = chain.b();
        String correlationId = this.provider.correlationId();
        // TextUtils.isEmpty is true for both null and zero length, and either way the original
        // request goes on as received.
        if (TextUtils.isEmpty(correlationId)) {
            y response = chain.a(originalRequest);
            u.b(response, "chain.proceed(originalRequest)");
            return response;
        }
        // Otherwise the request is rebuilt with the id under X-External-Transaction-Id.
        w correlationRequest = originalRequest.i().a("X-External-Transaction-Id", correlationId).d();
        y correlatedResponse = chain.a(correlationRequest);
        u.b(correlatedResponse, "chain.proceed(correlationRequest)");
        return correlatedResponse;
    }
}
