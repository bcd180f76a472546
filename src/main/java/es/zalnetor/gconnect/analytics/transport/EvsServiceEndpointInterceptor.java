/*
 * An application interceptor that points each request at the host of the server URL held in
 * SettingsStore. It reads that URL on every call, trims one trailing slash and parses it. If
 * parsing succeeds, it copies only the host onto the request's URL. The scheme, port, path and
 * query keep the values the request was built with.
 */
package es.zalnetor.gconnect.analytics.transport;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import es.zalnetor.gconnect.analytics.reporting.SettingsStore;

import java.io.IOException;

public final class EvsServiceEndpointInterceptor implements Interceptor {

    private final SettingsStore settingsStore;

    public EvsServiceEndpointInterceptor(SettingsStore settingsStore) {
        Intrinsics.checkParameterIsNotNull(settingsStore, "settingsStore");
        this.settingsStore = settingsStore;
    }

    public final SettingsStore getSettingsStore() {
        return this.settingsStore;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkParameterIsNotNull(chain, "chain");
        Request originalRequest = chain.request();
        Intrinsics.checkExpressionValueIsNotNull(originalRequest, "originalRequest");
        // The builder starts from the request's current URL, so the path Retrofit built is kept.
        HttpUrl.Builder urlBuilder = originalRequest.httpUrl().newBuilder();
        String url = this.settingsStore.getServerApiUrl();
        // Only one trailing slash is removed; a URL ending in two slashes keeps one.
        if (StringsKt.endsWith(url, "/", false)) {
            url = new StringBuilder(url).deleteCharAt(url.length() - 1).toString();
            Intrinsics.checkExpressionValueIsNotNull(url, "StringBuilder(url)\n     \u2026              .toString()");
        }
        // HttpUrl.parse returns null for anything that is not a full http or https URL, and the
        // null check below relies on that.
        HttpUrl serverUrl = HttpUrl.parse(url);
        // Until a server URL is stored (it starts as ""), the request keeps the host it was built with.
        if (serverUrl == null) {
            return chain.proceed(originalRequest);
        }
        String host = serverUrl.host();
        Intrinsics.checkExpressionValueIsNotNull(host, "HttpUrl.parse(url)\n                    .host()");
        // Only the host is applied, so a different port or scheme in the stored URL has no effect
        // on the request.
        HttpUrl completeUrl = urlBuilder.host(host).build();
        Intrinsics.checkExpressionValueIsNotNull(completeUrl, "originalUrl.newBuilder()\u2026\n                .build()");
        Request completeRequest = originalRequest.newBuilder().url(completeUrl).build();
        Response response = chain.proceed(completeRequest);
        Intrinsics.checkExpressionValueIsNotNull(response, "chain.proceed(completeRequest)");
        return response;
    }
}
