package es.zalnetor.gconnect.analytics.transport;

import c.d.b.u;

import com.f.a.s;
import com.f.a.w;
import com.f.a.y;

import es.zalnetor.gconnect.analytics.reporting.SettingsStore;

import java.io.IOException;

/**
 * Adds component, version and MSISDN headers, with the values read from settings on each call.
 */
public final class EvsHeadersInterceptor implements s {

    private final SettingsStore properties;

    public EvsHeadersInterceptor(SettingsStore properties) {
        u.f(properties, "properties");
        this.properties = properties;
    }

    public final SettingsStore getProperties() {
        return this.properties;
    }

    @Override
    public final y intercept(s.a_2 chain) throws IOException {
        u.f(chain, "chain");
        // X-Component-Name is always the literal "app"; the version is read fresh for each
        // request.
        w evsRequest = chain.b()
                .i()
                .a("X-Component-Name", "app")
                .a("X-Version-Number", this.properties.getAppVersion2())
                .d();
        u.b(evsRequest, "evsRequest");
        // The MSISDN goes on in a second rebuild, on top of the request that already has the first
        // two headers.
        String msisdn = this.properties.getMsisdn2();
        w msisdnRequest = evsRequest.i().a("X-User-MSISDN", msisdn).d();
        u.b(msisdnRequest, "request.newBuilder()\n   \u2026\n                .build()");
        y response = chain.a(msisdnRequest);
        u.b(response, "chain.proceed(evsRequest)");
        return response;
    }
}
