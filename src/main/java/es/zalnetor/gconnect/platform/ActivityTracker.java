/*
 * Feeds the app's configuration to analytics. register initialises the Analytics client and
 * installs a lifecycle callback that tracks a set of attributes on the first resumed activity and
 * then removes itself. The attributes come from preferences, the SMS promotion, the user profile
 * store and the SIM handler. A listener calls register again when the GCM server id changes, which
 * reinitialises analytics and restores the one-time report for the next resume. Several fields are
 * package-private so the callback and PreferenceChangeListener can read them.
 */
package es.zalnetor.gconnect.platform;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.squareup.otto.Bus;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.analytics.Analytics;
import es.zalnetor.gconnect.analytics.attributes.AppVersionAttribute;
import es.zalnetor.gconnect.analytics.attributes.DeviceMasterAttribute;
import es.zalnetor.gconnect.analytics.attributes.DefaultSmsEnabledAttribute;
import es.zalnetor.gconnect.analytics.attributes.LoggedInAttribute;
import es.zalnetor.gconnect.analytics.attributes.VoicemailEnabledAttribute;
import es.zalnetor.gconnect.analytics.attributes.TextNotificationEnabledAttribute;
import es.zalnetor.gconnect.analytics.attributes.UserTypeAttribute;
import es.zalnetor.gconnect.analytics.attributes.CountryAttribute;
import es.zalnetor.gconnect.analytics.attributes.MsisdnAttribute;
import es.zalnetor.gconnect.analytics.attributes.SecurityAttribute;
import es.zalnetor.gconnect.analytics.attributes.UrlAttribute;
import es.zalnetor.gconnect.analytics.attributes.UserIdAttribute;
import es.zalnetor.gconnect.ani.DefaultSmsPromotion;
import es.zalnetor.gconnect.ani.SimChangeHandler;
import es.zalnetor.gconnect.reports.correlation.CorrelationIdSource;
import es.zalnetor.gconnect.reports.logging.LogReporter;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;

import javax.inject.Inject;

/**
 * Initialises analytics and, on the first resumed activity, reports the app's configuration
 * attributes once.
 */
public final class ActivityTracker {

    // analytics
    final Analytics analytics;

    // application
    Application application;

    /**
     * Only onActivityResumed does any work, and the other callbacks are empty.
     */
    final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public final void onActivityStarted(Activity activity) {
        }

        @Override
        public final void onActivityResumed(Activity activity) {


            // The version strings are fixed literals, not values read from the installed package.
            analytics.trackAttribute(new AppVersionAttribute(
                    application.getString(R.string.settings_version, "3.3.1.11"),
                    "3.3.1"));

            // Country, URL, MSISDN and user id are read fresh from preferences on each report.
            analytics.trackAttribute(new CountryAttribute(preferences.getCountryCode()));

            analytics.trackAttribute(new UrlAttribute(preferences.getEvsUrl()));

            analytics.trackAttribute(new MsisdnAttribute(preferences.getUsername()));

            analytics.trackAttribute(new DefaultSmsEnabledAttribute(smsPromotion.checkDefaultSms()));

            analytics.trackAttribute(new UserIdAttribute(preferences.getUserId()));

            // True only when the stored user id is non-empty. TextUtils.isEmpty treats null as
            // empty.
            analytics.trackAttribute(new LoggedInAttribute(!TextUtils.isEmpty(preferences.getUserId())));

            analytics.trackAttribute(new VoicemailEnabledAttribute(preferences.isVoicemailNotificationEnabled()));

            // The security type is reported as a fixed value.
            analytics.trackAttribute(new SecurityAttribute("password"));

            // Reports whether the user profile store marks the user as lite.
            analytics.trackAttribute(new UserTypeAttribute(settingsStore.isLite()));

            // Reports whether the stored SIM number matches the current one.
            analytics.trackAttribute(new DeviceMasterAttribute(simChangeHandler.isStoredSimNumberSame()));

            analytics.trackAttribute(new TextNotificationEnabledAttribute(preferences.isSmsNotificationEnabled()));

            // Removing the callback here makes the report happen once per register call, and later
            // resumes track nothing.
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }

        @Override
        public final void onActivityPaused(Activity activity) {
        }

        @Override
        public final void onActivityStopped(Activity activity) {
        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
        }

    };

    /**
     * Built during field initialisation with this tracker, but it only uses the tracker when a
     * change arrives, and by then register has set application.
     */
    private final PreferenceStore.ValueListener preferenceListener = PreferenceChangeListener.create(this);

    final PreferenceStore preferences;
    private final LogReporter reporter;
    private final Bus eventBus;
    final DefaultSmsPromotion smsPromotion;
    final UserProfileStore settingsStore;
    final SimChangeHandler simChangeHandler;
    private final CorrelationIdSource correlationIdSource;

    /**
     * Constructed by the injector, and nothing is registered until register is called with the
     * application.
     */
    @Inject
    public ActivityTracker(Analytics analytics, PreferenceStore preferences, LogReporter reporter,
                           Bus eventBus, DefaultSmsPromotion smsPromotion,
                           UserProfileStore settingsStore, SimChangeHandler simChangeHandler,
                           CorrelationIdSource correlationIdSource) {
        this.analytics = analytics;
        this.preferences = preferences;
        this.reporter = reporter;
        this.eventBus = eventBus;
        this.smsPromotion = smsPromotion;
        this.settingsStore = settingsStore;
        this.simChangeHandler = simChangeHandler;
        this.correlationIdSource = correlationIdSource;
    }

    /**
     * Initialises analytics and registers the listeners for the activity's lifecycle events and
     * for preference changes.
     *
     * @param application the running application.
     */
    public final void register(Application application) {

        // Runs on every register, including those triggered by preference changes, so analytics
        // starts with the current EVS URL and GCM server id.
        analytics.init(application, reporter, correlationIdSource, eventBus,
                false,
                preferences.getEvsUrl(), preferences.getGcmServerId());

        this.application = application;
        // Removed first so a repeated register() keeps a single callback and reports only once.
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        // Set last, after application is assigned, so the listener finds application already set.
        preferences.setGcmServerIdListener(preferenceListener);
    }

}
