/*
 * Reports app activity for a signed-in user when the app reaches the foreground. It reads the
 * logged-in flag and logs it, and only if the flag is true posts an AppActivityEvent with the user
 * id, device profile and username.
 */
package es.zalnetor.gconnect.reports;

import com.squareup.otto.Bus;

import es.zalnetor.gconnect.analytics.events.AppActivityEvent;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.DeviceInfo;

import javax.inject.Inject;

public class LoggedInReporter {
    private static final String TAG = LoggedInReporter.class.getSimpleName();
    private final Bus bus;
    private final PreferenceStore preferences;
    private final DeviceInfo systemInfo;

    @Inject
    public LoggedInReporter(Bus bus, PreferenceStore preferences,
                            DeviceInfo systemInfo) {
        this.bus = bus;
        this.preferences = preferences;
        this.systemInfo = systemInfo;
    }

    public void onForeground() {
        boolean loggedIn = this.preferences.isLogged();
        AppLog.logWithArgs(TAG, String.format("onForeground. Is logged? %s", loggedIn));
        // A logged-out user produces only the log line.
        if (loggedIn) {
            this.bus.post(new AppActivityEvent(this.preferences.getUserId(),
                    this.systemInfo.getDeviceProfile().toString(),
                    this.preferences.getUsername()));
        }

    }
}
