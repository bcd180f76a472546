package es.zalnetor.gconnect.reports.usage;

import android.content.Context;

import com.f.b.b_2;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.analytics.events.SettingsStateEvent;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.DeviceInfo;
import es.zalnetor.gconnect.util.DeviceUtils;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Posts settings usage reports on the event bus
 */
final class SettingsReporter {
    /**
     * The bus is injected, so every report from this class goes through whichever instance the
     * injector supplies.
     */
    private final b_2 bus;
    private final Context context;
    private final PreferenceStore preferences;
    private final DeviceInfo session;

    @Inject
    public SettingsReporter(b_2 bus,
                            Context context, PreferenceStore preferences, DeviceInfo session) {
        this.bus = bus;
        this.context = context;
        this.preferences = preferences;
        this.session = session;
    }

    /**
     * Each setter builds a fresh event, so only the one toggled field is set on top of the shared
     * snapshot from buildEvent.
     */
    public void setNetworkPriority(boolean fallbackEnabled) {
        SettingsStateEvent event = buildEvent();
        event.setCallFallback(fallbackEnabled);
        bus.c(event);
    }

    public void setVoicemail(boolean isPhoneCheckEnabled) {
        SettingsStateEvent event = buildEvent();
        event.setVoicemail(isPhoneCheckEnabled);
        bus.c(event);
    }

    public void setTextNotification(boolean isTextChecked) {
        SettingsStateEvent event = buildEvent();
        // When text is unchecked an empty list is set, not null, so "off" is reported as no
        // notification types. The capacity is 1 because at most "TEXT" is added.
        ArrayList<String> notificationTypes = new ArrayList<>(1);
        if (isTextChecked) {
            notificationTypes.add("TEXT");
        }
        event.setNotifications(notificationTypes);
        bus.c(event);
    }

    public void setCellularData(boolean enabled) {
        SettingsStateEvent event = buildEvent();
        event.setCallsOver3g4g(enabled);
        bus.c(event);
    }

    public void setCspChange(boolean isConfigured) {
        SettingsStateEvent event = buildEvent();
        event.setAniStatus(isConfigured);
        bus.c(event);
    }

    public void setAutoConnect(boolean isCarrierProvider) {
        SettingsStateEvent event = buildEvent();
        event.setCarrierProvider(isCarrierProvider);
        bus.c(event);
    }

    public void reportDialogAnswer(String message) {
        SettingsStateEvent event = buildEvent();
        event.setAniBanner(message);
        bus.c(event);
    }

    /**
     * Every event carries a snapshot of connection and device state taken at call time. Any
     * connection other than Wi-Fi, including none, reports as "3g" with a null network name.
     */
    private SettingsStateEvent buildEvent() {
        String networkType = "3g";
        String networkName = null;
        if (DeviceUtils.isWifiConnected(context)) {
            networkType = "wifi";
            networkName = DeviceUtils.getWifiNetworkName(context);
        }
        return new SettingsStateEvent(preferences.getIceServers(), session.getDeviceProfile
                ().toString(), session.getDeviceId(), context.getString(R.string.settings),
                preferences.getTurnServer(), networkType, networkName);
    }
}
