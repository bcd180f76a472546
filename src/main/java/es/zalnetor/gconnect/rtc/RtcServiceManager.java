/*
 * Wraps the call middleware with configuration operations. updateConfig builds fresh request
 * parameters for the held context and pushes them. Other methods forward preferred hotspots, a
 * cellular data calling policy and a fresh keep-alive timeout. Getters expose the injected
 * collaborators, and the nested Companion exposes the log tag.
 */
package es.zalnetor.gconnect.rtc;

import android.content.Context;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import es.zalnetor.gconnect.networking.cdc.CdcMode;
import es.zalnetor.gconnect.networking.cdc.CdcModeMapper;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.tu.error.SdkException;
import es.zalnetor.tu.sdk.core.api.CallMiddleware;
import es.zalnetor.tu.request.RequestParams;
import es.zalnetor.tu.request.Timeout;

import roboguice.inject.ContextScopedProvider;
import roboguice.inject.ContextSingleton;

/**
 * RoboGuice keeps one instance per context scope, so callers sharing a context share this manager.
 */
@ContextSingleton
public class RtcServiceManager {
    private final Context context;
    private final CallMiddleware middleware;
    private final ContextScopedProvider<RequestParams> configProvider;
    private final Provider<Timeout> keepAliveProvider;

    @Inject
    public RtcServiceManager(Context context, CallMiddleware middleware, ContextScopedProvider<RequestParams> configProvider, Provider<Timeout> keepAliveProvider) {
        this.context = context;
        this.middleware = middleware;
        this.configProvider = configProvider;
        this.keepAliveProvider = keepAliveProvider;
    }

    public final Context getContext() {
        return this.context;
    }

    public final CallMiddleware getMiddleware() {
        return this.middleware;
    }

    public final ContextScopedProvider<RequestParams> getConfigProvider() {
        return this.configProvider;
    }

    public final Provider<Timeout> getKeepAliveProvider() {
        return this.keepAliveProvider;
    }

    public void updateConfig() {
        try {
            // Parameters are obtained from the context-scoped provider on each call; an
            // SdkException is logged and not rethrown.
            RequestParams config = this.configProvider.get(this.context);
            this.middleware.updateConfig(config);
        } catch (SdkException exception) {
            AppLog.logError(TAG, "Error: Failed to do updateConfig");
        }
    }

    public void setPreferredHotspots(List<String> hotspots) {
        this.middleware.updatePreferredHotspots(hotspots);
    }

    public void applyConfig(CdcMode config) {
        CallMiddleware middleware = this.middleware;
        // CdcMode is converted to a middleware policy by a new mapper on each call.
        middleware.setCellularDataCalling(new CdcModeMapper().toPolicy(config));
    }

    public void startKeepAlive() {
        // Each call asks the provider for a Timeout and hands it to the middleware.
        this.middleware.updateKeepAlive(this.keepAliveProvider.get());
    }

    public static final class Companion {
        private Companion() {
        }

        public final String getTAG() {
            return RtcServiceManager.TAG;
        }
    }

    public static final Companion Companion = new Companion();
    private static final String TAG = RtcServiceManager.class.getSimpleName();
}
