package es.zalnetor.gconnect.api.interceptors;

import android.text.TextUtils;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Adds a <code>X-External-Transaction-Id</code> correlation Id to every request for which
 * a non-empty Id is provided.
 */
public class CorrelationInterceptor implements Interceptor {
    private final CorrelationIdProvider correlationIdProvider;

    @Inject
    public CorrelationInterceptor(CorrelationIdProvider correlationIdProvider) {
        this.correlationIdProvider = correlationIdProvider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // The value of request.urlString() is passed to the provider as the path.
        String correlationId = correlationIdProvider.get(request.urlString());

        // A null or empty id leaves the request unchanged, including when the provider fails.
        if (TextUtils.isEmpty(correlationId)) {
            return chain.proceed(request);
        } else {
            Request correlatedRequest = request.newBuilder()
                    .header("X-External-Transaction-Id", correlationId)
                    .build();
            return chain.proceed(correlatedRequest);
        }
    }
}
