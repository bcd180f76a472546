/*
 * Reports a logout by tracking an AccountLogoutEvent in Analytics and posting a LogoutEvent with
 * the reason code and the current account and device details to the Otto bus.
 */
package es.zalnetor.gconnect.reports;

import android.content.Context;

import com.squareup.otto.Bus;

import es.zalnetor.gconnect.analytics.Analytics;
import es.zalnetor.gconnect.analytics.events.LogoutEvent;
import es.zalnetor.gconnect.analytics.event.state.AccountLogoutEvent;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.DeviceInfo;

import javax.inject.Inject;

public final class MessageReports {

    private final Bus bus;
    private final Context context;
    private final PreferenceStore preferences;
    private final Analytics analytics;
    private final DeviceInfo session;

    @Inject
    public MessageReports(Bus bus,
                          Context context,
                          PreferenceStore preferences,
                          DeviceInfo session,
                          Analytics analytics) {
        this.bus = bus;
        this.context = context;
        this.preferences = preferences;
        this.session = session;
        this.analytics = analytics;
    }

    /**
     * reasonCode is forwarded unchanged; AccountLogoutEvent does not carry it, so only the bus
     * event says why the logout happened.
     */
    public final void reportLogout(final String reasonCode) {
        // Tracked before the LogoutEvent is built; if reading the session throws, analytics still
        // records the logout while the bus receives nothing.
        analytics.trackEvent(new AccountLogoutEvent());
        // Arguments go in this order: reason code, username, user id, device profile, device
        // id. All are read when the logout is reported, and getDeviceProfile() must not return
        // null.
        bus.post(new LogoutEvent(reasonCode,
                preferences.getUsername(),
                preferences.getUserId(),
                session.getDeviceProfile().toString(),
                session.getDeviceId()));
    }

}
