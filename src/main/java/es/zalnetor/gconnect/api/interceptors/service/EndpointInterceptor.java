package es.zalnetor.gconnect.api.interceptors.service;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Points each outgoing request at the stored server: its scheme, host and port replace the
 * request's. Path and query of the original URL are kept, so both subclasses share the same API
 * paths.
 */
public abstract class EndpointInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl newUrl = replaceHost(request);
        return chain.proceed(request.newBuilder().url(newUrl).build());
    }

    private HttpUrl replaceHost(Request request) {
        HttpUrl server = getServer();
        return request.httpUrl().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }

    private HttpUrl getServer() {
        // getUrl must return a full URL with a scheme, because HttpUrl.parse reads the server only
        // from an absolute URL.
        String url = getUrl();
        // Drops a single trailing slash before parsing; only one is removed.
        url = url.endsWith("/") ? new StringBuilder(url).deleteCharAt(url.length() - 1).toString() : url;
        return HttpUrl.parse(url);
    }

    protected abstract String getUrl();
}
