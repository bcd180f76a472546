/*
 * Posts user-activity analytics: screen views, free-form actions, the app version on open, and
 * login and logout. Login and logout also set two user attributes through the Analytics tracker,
 * so they pair up: reportLogin sets the user id and the logged-in flag, and reportLogout blanks
 * the id and sets the flag to false.
 */
package es.zalnetor.gconnect.reports;

import android.text.TextUtils;

import com.squareup.otto.Bus;

import es.zalnetor.gconnect.analytics.Analytics;
import es.zalnetor.gconnect.analytics.attributes.LoggedInAttribute;
import es.zalnetor.gconnect.analytics.attributes.UserIdAttribute;
import es.zalnetor.gconnect.analytics.ga.UserLoggedOutEvent;
import es.zalnetor.gconnect.analytics.ga.AppOpenEvent;
import es.zalnetor.gconnect.analytics.ga.ScreenEvent;
import es.zalnetor.gconnect.analytics.ga.TextEvent;
import es.zalnetor.gconnect.analytics.ga.UserInfoEvent;
import es.zalnetor.gconnect.networking.sim.operator.OperatorRegistry;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;
import es.zalnetor.gconnect.util.DeviceInfo;

import javax.inject.Inject;

public final class UserActionReporter {
    private final Bus bus;
    private final UserProfileStore settings;
    private final PreferenceStore preferences;
    private final OperatorRegistry tefClient;
    private final DeviceInfo systemInfo;
    private final Analytics analyticsTracker;

    @Inject
    public UserActionReporter(Bus bus, UserProfileStore settings, PreferenceStore preferences,
                              OperatorRegistry tefClient, DeviceInfo systemInfo,
                              Analytics analyticsTracker) {

        this.bus = bus;
        this.settings = settings;
        this.preferences = preferences;
        this.tefClient = tefClient;
        this.systemInfo = systemInfo;
        this.analyticsTracker = analyticsTracker;
    }

    /**
     * Null or empty names are dropped, since TextUtils.isEmpty is true for both.
     */
    public final void reportScreen(String screen) {
        if (!TextUtils.isEmpty(screen)) {
            this.bus.post(new ScreenEvent(screen));
        }
    }

    /**
     * Same filter as reportScreen: null or empty actions post nothing.
     */
    public final void reportAction(String action) {
        if (!TextUtils.isEmpty(action)) {
            this.bus.post(new TextEvent(action));
        }
    }

    public final void reportDeviceInfo() {

        // Carries only the app version from DeviceInfo.
        this.bus.post(new AppOpenEvent(this.systemInfo.getAppVersion()));
    }

    public final void reportLogin() {
        // The operator is looked up by getCountryCode() only when isObCustomer() holds; everyone
        // else is reported with the brand NotTEF.
        String brand = this.settings.isObCustomer() ?
                this.tefClient.findByIsoCode(this.preferences.getCountryCode()).getBrand() : "NotTEF";
        // The event holds the country code, user id, the name of the stored profile type and the
        // brand chosen above.
        this.bus.post(new UserInfoEvent(this.preferences.getCountryCode(),
                this.preferences.getUserId(), this.settings.load().getType().name(), brand));
        this.analyticsTracker.trackEvent(new UserIdAttribute(this.preferences.getUserId()));
        // True only when getUserId() is non-empty, matching the id tracked just above.
        this.analyticsTracker.trackEvent(new LoggedInAttribute(!TextUtils.isEmpty(this.preferences.getUserId())));
    }

    public final void reportLogout() {
        // Clears the GA user dimensions that reportLogin set.
        this.bus.post(new UserLoggedOutEvent());
        this.analyticsTracker.trackEvent(new UserIdAttribute(""));
        this.analyticsTracker.trackEvent(new LoggedInAttribute(false));
    }
}
