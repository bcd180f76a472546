/*
 * Reports an app open to MoPub's conversion tracker, logging the call before making it. The
 * reporter keeps the application context, so the tracker is always handed that context rather than
 * the one the caller passed in.
 */
package es.zalnetor.gconnect.analytics.appopen;

import android.content.Context;

import com.mopub.mobileads.MoPubConversionTracker;

import es.zalnetor.gconnect.analytics.logging.AnalyticsLogger;

import java.io.IOException;

public class MoPubAppOpenReporter {

    private static final String TAG = MoPubAppOpenReporter.class.getName();
    private final Context context;
    private final MoPubConversionTracker conversionTracker;

    public MoPubAppOpenReporter(Context applicationContext, MoPubConversionTracker conversionTracker) {
        // Whatever Context is passed, only its application context is kept, so holding this
        // reporter does not keep an Activity alive.
        this.context = applicationContext.getApplicationContext();
        this.conversionTracker = conversionTracker;
    }

    public void reportAppOpen() throws IOException {
        AnalyticsLogger.INSTANCE.logValues(TAG, "onAppOpen");
        conversionTracker.reportAppOpen(context);
    }
}
