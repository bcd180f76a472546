/*
 * Asks the SDK middleware for a correlation id derived from the device id, the given path and the
 * current username. When the middleware throws an SdkException, the failure is logged and "" is
 * returned, which CorrelationInterceptor treats as no id.
 */
package es.zalnetor.gconnect.api.interceptors;

import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.DeviceInfo;
import es.zalnetor.tu.sdk.core.api.CallMiddleware;
import es.zalnetor.tu.error.SdkException;

import javax.inject.Inject;

/**
 * Provides the correlation id obtained from the middleware
 */
public class CorrelationIdProvider {
    public static final String TAG = CorrelationInterceptor.class.getSimpleName();
    private final DeviceInfo systemInfo;
    private final PreferenceStore prefs;
    private final CallMiddleware middleware;

    @Inject
    public CorrelationIdProvider(DeviceInfo deviceInfo, PreferenceStore prefs, CallMiddleware middleware) {
        this.systemInfo = deviceInfo;
        this.prefs = prefs;
        this.middleware = middleware;
    }

    public String get(String path) {
        // "" is the fallback result when the middleware call fails.
        String correlationId = "";
        try {
            correlationId = middleware.getCorrelationId(systemInfo.getDeviceId(), path, prefs.getUsername());
        } catch (SdkException e) {
            AppLog.logException(TAG, "getCorrelationId failed with exception from middleware", e);
        }
        return correlationId;
    }
}
