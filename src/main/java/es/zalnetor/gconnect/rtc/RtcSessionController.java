/*
 * Starts and stops the RTC session. start launches the middleware with config, the event listener,
 * a DND mode and a keep-alive timeout. It then pushes SMS encoder addresses and registers the call
 * control channel, the GSM send receiver and the network monitor. stop undoes these registrations,
 * tells the UI it is disconnected and stops the middleware. GSM send results reach the event
 * listener through a bridge built once in the constructor, so every start registers the same
 * bridge instance.
 */
package es.zalnetor.gconnect.rtc;

import javax.inject.Inject;
import javax.inject.Provider;

import es.zalnetor.gconnect.networking.connectivity.NetworkChangeMonitor;
import es.zalnetor.gconnect.networking.switcher.Switcher;
import es.zalnetor.gconnect.rtc.calls.CallControlChannel;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.tu.sdk.core.api.CallMiddleware;
import es.zalnetor.tu.sdk.core.api.CoreCodes;
import es.zalnetor.tu.request.RequestParams;
import es.zalnetor.tu.request.StatusCallback;
import es.zalnetor.tu.request.Timeout;

public class RtcSessionController {
    private final static String TAG = RtcSessionController.class.getSimpleName();

    private final CallMiddleware middleware;
    private final StatusCallback statusCallback;
    private final RtcCallbacks uiCallbacks;
    private final Provider<RequestParams> configProvider;
    private final ConnectionHolder hotspots;
    private final CallControlChannel callsManager;
    private final Switcher switcher;
    private final Provider<Timeout> keepAliveProvider;
    private final GsmSendReceiver gsmSendReceiver;
    private final GsmSendReceiver.ResultCallback bridgeListener;
    private final RtcEventListener eventListener;
    private final NetworkChangeMonitor networkMonitor;

    @Inject
    public RtcSessionController(CallMiddleware rtcMiddleware, StatusCallback statusCallback,
                                RtcCallbacks uiCallbacks, Provider<RequestParams> configProvider,
                                ConnectionHolder hotspots, CallControlChannel callsManager, Switcher switcher,
                                Provider<Timeout> keepAliveProvider, GsmSendReceiver gsmSendReceiver, NetworkChangeMonitor networkMonitor,
                                RtcEventListener eventListener) {
        this.middleware = rtcMiddleware;
        this.statusCallback = statusCallback;
        this.uiCallbacks = uiCallbacks;
        this.configProvider = configProvider;
        this.hotspots = hotspots;
        this.callsManager = callsManager;
        this.switcher = switcher;
        this.keepAliveProvider = keepAliveProvider;
        this.gsmSendReceiver = gsmSendReceiver;
        this.networkMonitor = networkMonitor;
        this.eventListener = eventListener;
        this.bridgeListener = RtcEventBridge.create(eventListener);
    }

    public void start() {
        AppLog.logWithArgs(TAG, "onCreate", switcher.getStatus());
        // A stored switcher-on state starts with DND_OFF and anything else with DND_ON; config and
        // keep-alive come fresh from their providers.
        middleware.start(configProvider.get(), eventListener, switcher.isStoredOn() ? CoreCodes.DndMode.DND_OFF : CoreCodes.DndMode.DND_ON,
                statusCallback, keepAliveProvider.get());
        String[] addresses = hotspots.getHotspots();
        // The last hotspot is the active address, so with three hotspots it is the third; an empty
        // list gives null while the full list is still passed.
        String activeAddress = addresses.length > 0 ? addresses[addresses.length - 1] : null;
        middleware.setSupportedSMSEncoders(hotspots.getHotspots(), activeAddress);
        callsManager.register();
        gsmSendReceiver.register(bridgeListener);
        networkMonitor.startListening();
    }

    public void stop() {
        AppLog.logInfo(TAG, "onDestroy");
        gsmSendReceiver.unregister();
        callsManager.unregister();
        // The UI is told before the middleware stops, and the network monitor is stopped last.
        uiCallbacks.onDisconnected();
        middleware.stop();
        networkMonitor.stopListening();
    }
}
