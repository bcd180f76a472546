/*
 * Posts a SettingsEvent on the Otto bus for each settings change. Every event starts from the same
 * base built by buildEvent, and then exactly one field is set to the changed value before posting.
 * The base carries the user id, device profile, device id, the localized settings label, the
 * username and the current network type and name. A new event is built on every call, so nothing
 * is shared between reports.
 */
package es.zalnetor.gconnect.reports.usage;

import android.content.Context;

import com.squareup.otto.Bus;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.analytics.events.SettingsEvent;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.DeviceInfo;
import es.zalnetor.gconnect.util.DeviceUtils;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Posts settings usage reports on the event bus
 */
final class SettingsReporter {
    private final Bus bus;
    private final Context context;
    private final PreferenceStore preferences;
    private final DeviceInfo session;

    @Inject
    public SettingsReporter(Bus bus,
                            Context context, PreferenceStore preferences, DeviceInfo session) {
        this.bus = bus;
        this.context = context;
        this.preferences = preferences;
        this.session = session;
    }

    public void setNetworkPriority(boolean fallbackEnabled) {
        SettingsEvent event = buildEvent();
        event.setCallFallback(fallbackEnabled);
        bus.post(event);
    }

    public void setVoicemail(boolean enabled) {
        SettingsEvent event = buildEvent();
        event.setVoicemail(enabled);
        bus.post(event);
    }

    public void setTextNotification(boolean isTextChecked) {
        SettingsEvent event = buildEvent();
        // The list is left empty when text notifications are off; when they are on it holds the
        // single entry TEXT, which is why the initial capacity is 1.
        ArrayList<String> notificationTypes = new ArrayList<>(1);
        if (isTextChecked) {
            notificationTypes.add("TEXT");
        }
        event.setNotifications(notificationTypes);
        bus.post(event);
    }

    public void setCellularData(boolean enabled) {
        SettingsEvent event = buildEvent();
        event.setCallsOver3g4g(enabled);
        bus.post(event);
    }

    public void setAniStatus(boolean isDefaultSms) {
        SettingsEvent event = buildEvent();
        event.setAniStatus(isDefaultSms);
        bus.post(event);
    }

    public void setCarrierProvider(boolean isCarrierProvider) {
        SettingsEvent event = buildEvent();
        event.setCarrierProvider(isCarrierProvider);
        bus.post(event);
    }

    /**
     * The caller's answer string, for example OK or DISMISS, is stored as the event's ANI banner
     * value.
     */
    public void reportDialogAnswer(String message) {
        SettingsEvent event = buildEvent();
        event.setAniBanner(message);
        bus.post(event);
    }

    private SettingsEvent buildEvent() {
        // The network defaults to 3g with no name whenever Wi-Fi is not connected; the type
        // becomes wifi and the network name is looked up only when Wi-Fi is connected.
        String networkType = "3g";
        String networkName = null;
        if (DeviceUtils.isWifiConnected(context)) {
            networkType = "wifi";
            networkName = DeviceUtils.getWifiNetworkName(context);
        }
        // User and device values are read again on every call, so each event reflects the values
        // current at the moment it is built.
        return new SettingsEvent(preferences.getUserId(), session.getDeviceProfile
                ().toString(), session.getDeviceId(), context.getString(R.string.settings),
                preferences.getUsername(), networkType, networkName);
    }
}
