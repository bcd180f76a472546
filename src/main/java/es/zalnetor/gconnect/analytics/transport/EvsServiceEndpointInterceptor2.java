package es.zalnetor.gconnect.analytics.transport;

import c.d.b.u;
import c.i.o;

import com.f.a.r;
import com.f.a.s;
import com.f.a.w;
import com.f.a.y;

import es.zalnetor.gconnect.analytics.reporting.SettingsStore;

import java.io.IOException;

/**
 * Makes every request go to the host of the server URL currently held in settings.
 */
public final class EvsServiceEndpointInterceptor2 implements s {

    private final SettingsStore properties;

    public EvsServiceEndpointInterceptor2(SettingsStore properties) {
        u.f(properties, "properties");
        this.properties = properties;
    }

    public final SettingsStore getProperties() {
        return this.properties;
    }

    @Override
    public final y intercept(s.a_2 chain) throws IOException {
        u.f(chain, "chain");
        w originalRequest = chain.b();
        u.b(originalRequest, "originalRequest");
        r.a_2 urlBuilder = originalRequest.a().u();
        // The URL is read on every request, so a changed setting affects the next call without
        // rebuilding the client.
        String url = this.properties.getServerApiUrl2();
        if (o.c(url, "/", false, 2, null)) {
            url = new StringBuilder(url).deleteCharAt(url.length() - 1).toString();
            u.b(url, "StringBuilder(url)\n     \u2026              .toString()");
        }
        // Only the host comes from the settings URL; everything else in the outgoing URL starts
        // from the original request's URL builder.
        String host = r.f(url).i();
        u.b(host, "HttpUrl.parse(url)\n                    .host()");
        r completeUrl = urlBuilder.f(host).b();
        u.b(completeUrl, "originalUrl.newBuilder()\u2026\n                .build()");
        w completeRequest = originalRequest.i().a(completeUrl).d();
        y response = chain.a(completeRequest);
        u.b(response, "chain.proceed(completeRequest)");
        return response;
    }
}
