/*
 * Builds the analytics trackers in init and then sends every tracked event or attribute to each of
 * them. init sets up the Swrve, AppsFlyer, Firebase and GA trackers, an HTTP events API with its
 * interceptors, and the app-open and registration listeners, then hands the bus-facing handlers to
 * a fresh AnalyticsInitializer. trackEvent and trackAttribute log the item's description through
 * AnalyticsLogger and then call each tracker field that is not null. Until init has run, those
 * fields are null, so tracking only logs. The fields and the current initializer are the state
 * shared between init and the track methods.
 */
package es.zalnetor.gconnect.analytics;

import android.app.Application;

import com.squareup.otto.Bus;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;
import com.mopub.mobileads.MoPubConversionTracker;

import es.zalnetor.gconnect.analytics.attributes.Attribute;
import es.zalnetor.gconnect.analytics.bootstrap.AnalyticsInitializer;
import es.zalnetor.gconnect.analytics.appopen.AppOpenEventListener;
import es.zalnetor.gconnect.analytics.appopen.MoPubAppOpenReporter;
import es.zalnetor.gconnect.analytics.appsflyer.AppsFlyerSender;
import es.zalnetor.gconnect.analytics.firebase.FirebaseTracker;
import es.zalnetor.gconnect.analytics.ga.GaEventHandler;
import es.zalnetor.gconnect.analytics.ga.GaTracker;
import es.zalnetor.gconnect.analytics.properties.SwrveClient;
import es.zalnetor.gconnect.analytics.properties.SwrveInitializer;
import es.zalnetor.gconnect.analytics.registration.RegistrationEventListener;
import es.zalnetor.gconnect.analytics.registration.RegistrationTracker;
import es.zalnetor.gconnect.analytics.reporting.EventSynchroniser;
import es.zalnetor.gconnect.analytics.reporting.SettingsStore;
import es.zalnetor.gconnect.analytics.event.AnalyticsEvent;
import es.zalnetor.gconnect.analytics.logging.AnalyticsLogger;
import es.zalnetor.gconnect.analytics.logging.Logger;
import es.zalnetor.gconnect.analytics.transport.EvsCorrelationIdProvider;
import es.zalnetor.gconnect.analytics.transport.CorrelationInterceptor;
import es.zalnetor.gconnect.analytics.transport.EventsApi;
import es.zalnetor.gconnect.analytics.transport.EventsApiFactory;
import es.zalnetor.gconnect.analytics.transport.EvsHeadersInterceptor;
import es.zalnetor.gconnect.analytics.transport.EvsServiceEndpointInterceptor;
import es.zalnetor.gconnect.analytics.transport.RetrofitLogAdapter;

public class Analytics {

    /**
     * Holds the fully qualified class name, since getName is used rather than getSimpleName. It
     * serves as the log tag, and Companion.getTag exposes it outside the class.
     */
    private static final String TAG = Analytics.class.getName();

    /**
     * These tracker fields stay null until init assigns them, which is why every track method
     * checks each one for null before using it.
     */
    private es.zalnetor.gconnect.analytics.properties.SwrveEventTracker swrveEventTracker;
    private es.zalnetor.gconnect.analytics.firebase.EventTracker firebaseEventTracker;
    private es.zalnetor.gconnect.analytics.appsflyer.AppsFlyerTracker appsFlyerEventTracker;
    private es.zalnetor.gconnect.analytics.reporting.AnalyticsEventHandler analyticsEventHandler;
    /**
     * Keeps the initializer started by the latest init call, so the next init call can stop it
     * before starting a new one.
     */
    private AnalyticsInitializer initializer;

    /**
     * Builds every tracker and starts the initializer. Each call replaces the fields with new
     * instances and starts another initializer on the bus in place of the last one.
     */
    public void init(final Application application,
                     final Logger logger,
                     final EvsCorrelationIdProvider provider,
                     final Bus bus,
                     final boolean shouldReport,
                     final String evsServerUrl,
                     String gcmServerId) {

        // The logger is set before any tracker is built, so the logging in trackEvent and
        // trackAttribute goes through the logger from the most recent init call.
        AnalyticsLogger.INSTANCE.setLogger(logger);

        // Initialize analytics
        new SwrveInitializer().initialize(application, shouldReport, gcmServerId);
        // The same gcmServerId is passed to both the Swrve setup and the AppsFlyer setup.
        new es.zalnetor.gconnect.analytics.bootstrap.appsflyer.AppsFlyerInitializer().configure(application, gcmServerId);

        SwrveClient swrveClient = new SwrveClient();
        swrveEventTracker = new es.zalnetor.gconnect.analytics.properties.SwrveEventTracker(swrveClient);

        AppsFlyerSender appsFlyerSender = new AppsFlyerSender(application);
        appsFlyerEventTracker = new es.zalnetor.gconnect.analytics.appsflyer.AppsFlyerTracker(appsFlyerSender);


        FirebaseTracker firebaseTracker = new es.zalnetor.gconnect.analytics.firebase.FirebaseTracker(application);
        firebaseEventTracker = new es.zalnetor.gconnect.analytics.firebase.EventTracker(firebaseTracker);

        // A single GaTracker instance is shared by GaEventHandler and by analyticsEventHandler.
        GaTracker gaTracker = new es.zalnetor.gconnect.analytics.ga.GaTracker(application);
        GaEventHandler gaEventHandler = new es.zalnetor.gconnect.analytics.ga.GaEventHandler(gaTracker);

        // A single SettingsStore is shared by the headers interceptor, the endpoint interceptor,
        // the EventSynchroniser and analyticsEventHandler.
        SettingsStore settingsStore = new es.zalnetor.gconnect.analytics.reporting.SettingsStore(application.getApplicationContext());
        EvsHeadersInterceptor evsHeadersInterceptor = new es.zalnetor.gconnect.analytics.transport.EvsHeadersInterceptor(settingsStore);

        CorrelationInterceptor correlationInterceptor = new es.zalnetor.gconnect.analytics.transport.CorrelationInterceptor(provider);
        EvsServiceEndpointInterceptor evsServiceEndpointInterceptor = new es.zalnetor.gconnect.analytics.transport.EvsServiceEndpointInterceptor(settingsStore);
        HttpLoggingInterceptor.Logger adapter = new RetrofitLogAdapter();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(adapter);
        // shouldReport also sets how much HTTP traffic is logged. BODY logs full requests and
        // responses, while NONE logs nothing.
        loggingInterceptor.setLevel(shouldReport ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        EventsApiFactory eventsApiFactory = new EventsApiFactory(evsServerUrl, evsHeadersInterceptor, correlationInterceptor, evsServiceEndpointInterceptor, loggingInterceptor);
        EventsApi eventsApi = eventsApiFactory.createApi();
        EventSynchroniser eventSynchroniser = new es.zalnetor.gconnect.analytics.reporting.EventSynchroniser(eventsApi, settingsStore);

        // Of the handlers built in init, analyticsEventHandler is the only one kept in a field.
        // trackAttribute calls it directly, and it is also passed to the initializer below.
        analyticsEventHandler = new es.zalnetor.gconnect.analytics.reporting.AnalyticsEventHandler(eventSynchroniser, settingsStore, gaTracker);

        // Each init call builds a new MoPubConversionTracker and a new reporter for it.
        MoPubConversionTracker conversionTracker = new MoPubConversionTracker();
        MoPubAppOpenReporter appOpenReporter = new es.zalnetor.gconnect.analytics.appopen.MoPubAppOpenReporter(application, conversionTracker);
        AppOpenEventListener appOpenEventListener = new es.zalnetor.gconnect.analytics.appopen.AppOpenEventListener(appOpenReporter);

        // This registration AppsFlyerTracker is a different class from the appsflyer
        // AppsFlyerTracker held in appsFlyerEventTracker, which is why both are written with their
        // full package names.
        es.zalnetor.gconnect.analytics.registration.AppsFlyerTracker appsFlyerTracker = new es.zalnetor.gconnect.analytics.registration.AppsFlyerTracker(application);
        RegistrationTracker registrationTracker = new es.zalnetor.gconnect.analytics.registration.RegistrationTracker(appsFlyerTracker);
        RegistrationEventListener registrationEventListener = new es.zalnetor.gconnect.analytics.registration.RegistrationEventListener(registrationTracker);

        // The initializer is the only object given the bus, together with the GA, reporting,
        // app-open and registration handlers. gaEventHandler is reached only through it.
        AnalyticsInitializer analyticsInitializer =
            new es.zalnetor.gconnect.analytics.bootstrap.AnalyticsInitializer(gaEventHandler,
                                                                         analyticsEventHandler,
                                                                         appOpenEventListener,
                                                                         registrationEventListener,
                                                                         bus);
        // init runs again on every preference change; the previous handlers leave the bus first.
        if (initializer != null) {
            initializer.stop();
        }
        initializer = analyticsInitializer;
        // The field is reassigned before start runs. If start throws, the next init call still
        // stops this initializer.
        analyticsInitializer.start();

    }

    /**
     * event must not be null, since describe() is called before any tracker. Events never reach
     * analyticsEventHandler; only attributes do.
     */
    public final void trackEvent(final AnalyticsEvent event) {
        AnalyticsLogger.INSTANCE.logInfo(TAG, event.describe());

        // The trackers run in a fixed order: Swrve, AppsFlyer, then Firebase. There is no catch,
        // so an exception from one tracker skips the ones after it.
        if (swrveEventTracker != null) {
            swrveEventTracker.trackEvent(event);
        }

        if (appsFlyerEventTracker != null) {
            appsFlyerEventTracker.track(event);
        }

        if (firebaseEventTracker != null) {
            firebaseEventTracker.track(event);
        }
    }

    /**
     * Callers report attributes through trackEvent too; they take the trackAttribute path.
     */
    public final void trackEvent(final Attribute attribute) {
        trackAttribute(attribute);
    }

    /**
     * attribute must not be null. Same fan-out as trackEvent, plus analyticsEventHandler between the
     * AppsFlyer and Firebase trackers.
     */
    public void trackAttribute(final Attribute attribute) {
        // Analytics.TAG is the same constant as TAG above, so events and attributes are logged
        // under the same tag.
        AnalyticsLogger.INSTANCE.logInfo(Analytics.TAG, attribute.describe());
        if (swrveEventTracker != null) {
            swrveEventTracker.trackProperty(attribute);
        }

        if (appsFlyerEventTracker != null) {
            appsFlyerEventTracker.trackAttribute(attribute);
        }

        // This dispatch is the step that trackEvent does not have. If it throws, the Firebase
        // tracker below is skipped.
        if (analyticsEventHandler != null) {
            analyticsEventHandler.dispatchProperty(attribute);
        }

        if (firebaseEventTracker != null) {
            firebaseEventTracker.trackAttribute(attribute);
        }
    }

    /**
     * This single instance is the only way outside code can read the private TAG.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * The private constructor means the Companion field holds the only instance.
         */
        private Companion() {
        }

        public final String getTag() {
            return Analytics.TAG;
        }
    }
}
