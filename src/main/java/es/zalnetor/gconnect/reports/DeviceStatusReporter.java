/*
 * Reads the battery level and mobile network state once per call and tracks one analytics event
 * for each warning condition it finds. The three checks are independent, so a single call can
 * track zero to three events, in the order battery, network, roaming.
 */
package es.zalnetor.gconnect.reports;

import es.zalnetor.gconnect.analytics.Analytics;
import es.zalnetor.gconnect.analytics.actions.network.BatteryLowAction;
import es.zalnetor.gconnect.analytics.actions.network.NetworkLostAction;
import es.zalnetor.gconnect.analytics.actions.network.RoamingAction;
import es.zalnetor.gconnect.util.DeviceInfo;
import es.zalnetor.tu.network.NetworkMonitor;

import javax.inject.Inject;

public final class DeviceStatusReporter {

    /**
     * The threshold is inclusive: a level of 15 tracks BatteryLowAction and 16 does not.
     */
    private static final int LOW_BATTERY_LEVEL = 15;

    private final Analytics analytics;
    private final DeviceInfo session;
    private final NetworkMonitor connectivity;

    @Inject public DeviceStatusReporter(Analytics analytics, DeviceInfo session,
                                        NetworkMonitor connectivity) {
        this.analytics = analytics;
        this.session = session;
        this.connectivity = connectivity;
    }

    public final void reportDeviceStatus() {
        int batteryLevel = session.getBatteryLevel();
        if (batteryLevel <= LOW_BATTERY_LEVEL) {
            analytics.trackEvent(new BatteryLowAction());
        }
        if (!connectivity.isMobileNetworkReady()) {
            analytics.trackEvent(new NetworkLostAction());
        }
        if (connectivity.isRoaming()) {
            analytics.trackEvent(new RoamingAction());
        }

    }
}
