/*
 * Bridges the Otto event bus to app-open reporting: each posted AppOpenEvent is logged with its
 * value and then passed on as one reportAppOpen call on the injected reporter.
 */
package es.zalnetor.gconnect.analytics.appopen;

import com.squareup.otto.Subscribe;

import es.zalnetor.gconnect.analytics.ga.AppOpenEvent;
import es.zalnetor.gconnect.analytics.logging.AnalyticsLogger;

import java.io.IOException;

public class AppOpenEventListener {

    private static final String TAG = AppOpenEventListener.class.getName();
    private final MoPubAppOpenReporter reporter;

    public AppOpenEventListener(MoPubAppOpenReporter reporter) {
        this.reporter = reporter;
    }

    /**
     * Otto calls this only while the listener is registered on a bus; an IOException from the
     * reporter propagates out of this method.
     */
    @Subscribe
    public void onAppOpen(AppOpenEvent value) throws IOException {
        AnalyticsLogger.INSTANCE.logValues(TAG, "onAppOpen", value);
        reporter.reportAppOpen();
    }


}
