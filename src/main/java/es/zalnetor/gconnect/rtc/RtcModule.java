/*
 * Guice module that wires the RTC layer. configure links interfaces to their implementations, and
 * the @Provides methods build objects that need extra constructor arguments or values read from
 * stored preferences. MessageSender and CallManager are scoped per context, while CallLog,
 * CallMiddleware and StatusNotifier are injector-wide singletons. RequestParams and
 * ConnectionHolder are assembled when they are injected, so they carry the preference values
 * stored at that moment.
 */
package es.zalnetor.gconnect.rtc;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.google.inject.Provides;

import es.zalnetor.gconnect.ani.DefaultSmsInfo;
import es.zalnetor.gconnect.ani.SimChangeHandler;
import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.networking.cdc.CdcModeMapper;
import es.zalnetor.gconnect.networking.cdc.CdcModeResolver;
import es.zalnetor.gconnect.networking.hotspots.HotSpotManager;
import es.zalnetor.gconnect.platform.robo.ConnectAbstractModule;
import es.zalnetor.gconnect.rtc.calls.ActiveCallInfo;
import es.zalnetor.gconnect.rtc.calls.ActiveCallInfoImpl;
import es.zalnetor.gconnect.rtc.calls.CallLog;
import es.zalnetor.gconnect.rtc.calls.CallLogImpl;
import es.zalnetor.gconnect.rtc.calls.CallManager;
import es.zalnetor.gconnect.rtc.calls.CallManagerImpl;
import es.zalnetor.gconnect.rtc.calls.MediaStatsMonitor;
import es.zalnetor.gconnect.rtc.calls.MediaStatsMonitorImpl;
import es.zalnetor.gconnect.rtc.calls.SignalQualityMapper;
import es.zalnetor.gconnect.rtc.calls.SignalQualityTracker;
import es.zalnetor.gconnect.rtc.events.CallSessionCleaner;
import es.zalnetor.gconnect.rtc.events.CommLimitResolver;
import es.zalnetor.gconnect.rtc.events.LoggerBridge;
import es.zalnetor.gconnect.rtc.events.MessageHandler;
import es.zalnetor.gconnect.rtc.events.RtcListenerDelegate;
import es.zalnetor.gconnect.rtc.messaging.MessageRepository;
import es.zalnetor.gconnect.rtc.messaging.MessageSender;
import es.zalnetor.gconnect.rtc.messaging.MessageSenderImpl;
import es.zalnetor.gconnect.rtc.messaging.StatusNotifier;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;
import es.zalnetor.gconnect.util.DeviceInfo;
import es.zalnetor.tu.sdk.core.api.CallMiddleware;
import es.zalnetor.tu.sdk.core.api.CallMiddlewareImpl;
import es.zalnetor.tu.sdk.core.api.CoreCodes;
import es.zalnetor.tu.request.RequestParams;
import es.zalnetor.tu.request.StatusCallback;
import es.zalnetor.tu.network.NetworkMonitor;

import javax.inject.Singleton;

import roboguice.inject.ContextSingleton;

/**
 * Guice module which constructs RTC related objects
 */
public class RtcModule extends ConnectAbstractModule {

    public RtcModule(Application context) {
        super(context);
    }

    @Override
    protected void configure() {
        bind(StatusCallback.class).to(LoggerBridge.class);
        // ContextSingleton is RoboGuice's per-context scope: injections within one Android context
        // share a MessageSender, and the same holds for CallManager on the next line.
        bind(MessageSender.class).to(MessageSenderImpl.class).in(ContextSingleton.class);
        bind(CallManager.class).to(CallManagerImpl.class).in(ContextSingleton.class);
        bind(MediaStatsMonitor.class).to(MediaStatsMonitorImpl.class);
        bind(SignalQualityMapper.class).to(SignalQualityTracker.class);
        bind(RtcCallbacks.class).to(RtcListenerDelegate.class);
        // MessageHandler is the implementation behind both GroupStatusHandler and
        // MessageRepository; whether the two share an instance depends on MessageHandler's own
        // scoping, because these bindings add none.
        bind(GroupStatusHandler.class).to(MessageHandler.class);
        // Singleton here means one CallLogImpl for the whole injector, shared across all contexts.
        bind(CallLog.class).to(CallLogImpl.class).in(Singleton.class);
        bind(MessageRepository.class).to(MessageHandler.class);
        bind(ActiveCallInfo.class).to(ActiveCallInfoImpl.class);
        // This linked binding resolves through the CommLimitResolver key, so its instance comes
        // from provideRtcSettings below, not from a constructor.
        bind(CommTypeResolver.class).to(CommLimitResolver.class);
        bind(RtcListener.class).to(CallSessionCleaner.class);
    }

    /**
     * Unscoped, so each injection builds a new NetworkMonitor; the singleton CallMiddleware keeps
     * the one it received when it was first created.
     */
    @Provides
    public NetworkMonitor provideConnectionInfo(Context context, TelephonyManager telephonyManager,
                                                ConnectivityManager connectivityManager) {
        return new NetworkMonitor(context, telephonyManager, connectivityManager);
    }

    /**
     * Singleton, so the CallMiddlewareImpl and the NetworkMonitor it wraps are created once and
     * then shared.
     */
    @Provides
    @Singleton
    public CallMiddleware provideTuClient(Context context, NetworkMonitor connectionInfo) {
        return new CallMiddlewareImpl(context, connectionInfo);
    }

    @Provides
    public CommLimitResolver provideRtcSettings(ContactRepository contactRepository,
                                                PreferenceStore preferenceStore, UserProfileStore userProfileStore) {
        // The service type codes are positional arguments, so their order must match the parameter
        // order of the CommLimitResolver constructor.
        return new CommLimitResolver(contactRepository, preferenceStore, userProfileStore,
                CoreCodes.ServiceType.TU_SERVICE_PSTN_CALL.getCode(),
                CoreCodes.ServiceType.TU_SERVICE_PSTN_MESSAGE.getCode(),
                CoreCodes.ServiceType.TU_SERVICE_ON_NET_CALL.getCode(),
                CoreCodes.ServiceType.TU_SERVICE_ON_NET_MESSAGE.getCode(),
                CoreCodes.ServiceType.TU_SERVICE_GROUP_MESSAGING.getCode(),
                CoreCodes.ServiceType.TU_SERVICE_LITE_CALL.getCode(),
                CoreCodes.ServiceType.TU_SERVICE_LITE_MESSAGING.getCode());
    }

    /**
     * Generates request configuration object. Used for initializing al request params.
     */
    @Provides
    public RequestParams provideTuConfig(PreferenceStore preferenceStore, UserProfileStore userProfileStore, DeviceInfo deviceInfo,
                                         HotSpotManager hotSpotManager, CdcModeResolver cdcModeResolver, SimChangeHandler simChangeHandler, DefaultSmsInfo defaultSmsInfo) {
        // The stored call configuration supplies the four required builder arguments as well as
        // the app name and the retry count set below.
        CallDetails mediaConfig = preferenceStore.getSipConfig();
        // Every value is read at injection time from preferences, the user profile, device info,
        // hotspots, the CDC resolver, SIM state or default-SMS state; the provider is unscoped, so
        // each injection builds a fresh RequestParams.
        return new RequestParams.Builder(mediaConfig.getConferenceUri(),
                mediaConfig.getRoomName(), mediaConfig.getDisplayName(), mediaConfig.getToken())
                .setSampleRate(preferenceStore.getMosThreshold())
                .setAllowedNetworks(preferenceStore.getEmergencyNumbers())
                .setAppName(mediaConfig.getSessionId())
                .setLocale(preferenceStore.getLiteDomain())
                .setTimezone(preferenceStore.getOnNetDomain())
                .setEndpoint(deviceInfo.getDeviceProfile().toString())
                .setCallbackUrl(preferenceStore.getPstnDomain())
                .setEndpoint(deviceInfo.getDeviceProfile().toString())
                .setRegion(deviceInfo.getDeviceId())
                .setToken(preferenceStore.getUserVersion())
                .setCdcPolicy(new CdcModeMapper().toPolicy(cdcModeResolver.resolveMode(preferenceStore.isCdcCallEnabled())))
                .setRetryCount(mediaConfig.getState())
                .setPriority(500)
                .setBlockedNetworks(hotSpotManager.getPreferredSsids())
                .setWifiOnly(preferenceStore.getNetMode().isAllowed())
                .setCached(userProfileStore.isLite())
                .setOsVersion(preferenceStore.getGroupMessagingDomain())
                .setRoaming(preferenceStore.isGroupsAllowed())
                .setUserAgent(preferenceStore.getApiUrl())
                .setReferrer(preferenceStore.getCountryCode())
                .setVerbose(userProfileStore.isPrepaid())
                .setSessionId(preferenceStore.getEvsUrl())
                .setEncrypted(simChangeHandler.isStoredSimNumberSame())
                .setCsMode(preferenceStore.getPriorityRinging())
                .setActive(defaultSmsInfo.isDefaultSmsApp())
                .setLabel(preferenceStore.getUserId())
                .build();
    }

    @Provides
    public ConnectionHolder providePreferencesSummary(PreferenceStore preferenceStore) {
        // Returns whatever PreferenceStore holds as the SMS config; unscoped, so the value is read
        // again on each injection.
        return preferenceStore.getSmsConfig();
    }

    /**
     * Singleton, so every injection point receives the same StatusNotifier instance.
     */
    @Provides
    @Singleton
    public StatusNotifier provideRtcState() {
        return new StatusNotifier();
    }

}
