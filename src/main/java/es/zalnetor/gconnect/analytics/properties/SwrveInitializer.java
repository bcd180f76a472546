package es.zalnetor.gconnect.analytics.properties;

import android.app.Application;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.swrve.sdk.SwrveSDK;
import com.swrve.sdk.config.SwrveConfig;
import com.swrve.sdk.config.SwrveStack;

import es.zalnetor.gconnect.analytics.logging.AnalyticsLogger;

/**
 * Initializes the Swrve SDK.
 */
public final class SwrveInitializer {

    public static final Companion COMPANION = new Companion(null);

    private static final String TAG = SwrveInitializer.class.getSimpleName();

    private static int appId = 0;
    private static String apiKey = "YOUR_SWRVE_API_KEY";

    private static int appIdSecondary = 0;
    private static String apiKeySecondary = "YOUR_SWRVE_SECONDARY_API_KEY";

    public final void initialize(Application application, boolean shouldReport,
                                 String gcmServerId) {
        Intrinsics.checkParameterIsNotNull(application, "application");
        Intrinsics.checkParameterIsNotNull(gcmServerId, "gcmServerId");
        try {
            SwrveConfig config = new SwrveConfig();
            config.setSelectedStack(SwrveStack.EU);
            // An empty gcmServerId skips config.setSenderId, and any other value is handed to it.
            if (!Intrinsics.areEqual(gcmServerId, "")) {
                config.setSenderId(gcmServerId);
            }
            // The remaining config settings are applied before the SDK call below reads the
            // config.
            config.setHideToolbar(false);
            int resolvedAppId;
            // When shouldReport is true, appId and apiKey are used. Otherwise the secondary pair
            // is used. The id and key are always chosen together from the same pair.
            if(shouldReport) {
                resolvedAppId = appId;
            } else {
                resolvedAppId = appIdSecondary;
            }

            String resolvedApiKey;
            if(shouldReport) {
                resolvedApiKey = apiKey;
            } else {
                resolvedApiKey = apiKeySecondary;
            }
            SwrveSDK.createInstance(application,
                              resolvedAppId,
                              resolvedApiKey,
                              config);
            // The log line shows the config.getSenderId() value and the resolved id, not the key.
            AnalyticsLogger.INSTANCE.logInfo(TAG, "Swrve initializing. Push: " +
                                             config.getSenderId() + " Id: " + resolvedAppId);

        } catch (IllegalArgumentException exception) {
            // Only IllegalArgumentException is caught. It is logged and initialize returns
            // normally, while any other exception propagates to the caller.
            AnalyticsLogger.INSTANCE.logError(TAG, "Could not initialize the Swrve SDK " +
                                            exception.toString());
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }


}
