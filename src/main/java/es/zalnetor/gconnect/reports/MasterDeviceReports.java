/*
 * Reports a change of the master-device setting both to Analytics, as a DeviceMasterAttribute, and
 * to the Otto bus, as a MasterDeviceEvent that adds the user id, username, device details and a
 * localised label.
 */
package es.zalnetor.gconnect.reports;

import android.content.Context;

import com.squareup.otto.Bus;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.analytics.Analytics;
import es.zalnetor.gconnect.analytics.attributes.DeviceMasterAttribute;
import es.zalnetor.gconnect.analytics.events.MasterDeviceEvent;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.DeviceInfo;

import javax.inject.Inject;

public final class MasterDeviceReports {

    private final Bus bus;
    private final Context context;
    private final PreferenceStore preferences;
    private final Analytics analytics;
    private final DeviceInfo session;

    @Inject
    public MasterDeviceReports(Bus bus,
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

    public final void reportMasterDevice(final boolean isEnabled) {
        // The attribute is tracked before the event is built, so if reading the session or
        // preferences throws, analytics already holds the new value and nothing is posted.
        analytics.trackEvent(new DeviceMasterAttribute(isEnabled));
        // The order differs from MessageReports: the user id comes first and the username fifth,
        // with the master_device string resource in between. getDeviceProfile() must not return
        // null.
        final MasterDeviceEvent masterEvent = new MasterDeviceEvent(preferences.getUserId(),
                session.getDeviceProfile().toString(),
                session.getDeviceId(),
                context.getString(R.string.master_device),
                preferences.getUsername(),
                isEnabled);
        // The same isEnabled reaches both destinations, keeping the attribute and the bus event in
        // agreement.
        bus.post(masterEvent);
    }

}
