package es.zalnetor.gconnect.api.interceptors.service;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Rewrites only the host of each outgoing request. Scheme, port, path and query of the original
 * URL are kept, so both subclasses share the same API paths.
 */
public abstract class EndpointInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl newUrl = replaceHost(request);
        return chain.proceed(request.newBuilder().url(newUrl).build());
    }

    private HttpUrl replaceHost(Request request) {
        return request.httpUrl().newBuilder().host(getHost()).build();
    }

    private String getHost() {
        // getUrl must return a full URL with a scheme, because HttpUrl.parse reads the host only
        // from an absolute URL.
        String url = getUrl();
        // Drops a single trailing slash before parsing; only one is removed.
        url = url.endsWith("/") ? new StringBuilder(url).deleteCharAt(url.length() - 1).toString() : url;
        return HttpUrl.parse(url).host();
    }

    protected abstract String getUrl();
}
