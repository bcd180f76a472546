/*
 * Forwards one activity's lifecycle callbacks to the injected components in two pairs:
 * onCreate/onDestroy for components kept for the activity's whole life, and onResume/onPause for
 * receivers and listeners active only while it is in the foreground. The host activity must call
 * each method from its matching callback. The delegate keeps no state of its own beyond the
 * injected references. onResume also runs one-off work on every return to the foreground, such as
 * refresh, sync and upgrade checks, which onPause has nothing to undo for.
 */
package es.zalnetor.gconnect.platform;

import android.app.Activity;
import android.os.Bundle;

import es.zalnetor.gconnect.ani.DefaultSmsChecker;
import es.zalnetor.gconnect.api.persistence.RequestQueueProcessor;
import es.zalnetor.gconnect.bootstrap.session.LogoutListener;
import es.zalnetor.gconnect.calls.incoming.IncomingCallStarter;
import es.zalnetor.gconnect.contacts.avatar.AvatarContract;
import es.zalnetor.gconnect.contacts.repository.PhoneBookSyncScheduler;
import es.zalnetor.gconnect.contacts.sync.ActiveUsersSync;
import es.zalnetor.gconnect.contacts.sync.OnnetSyncScheduler;
import es.zalnetor.gconnect.history.HistorySynchronizer;
import es.zalnetor.gconnect.main.refresh.RefreshManager;
import es.zalnetor.gconnect.media.HeadsetPlugReceiver;
import es.zalnetor.gconnect.networking.hotspots.HotSpotPresenter;
import es.zalnetor.gconnect.networking.switcher.RtcController;
import es.zalnetor.gconnect.platform.bluetooth.ScoManager;
import es.zalnetor.gconnect.rating.CallDurationTracker;
import es.zalnetor.gconnect.rtc.calls.CallManager;
import es.zalnetor.gconnect.rtc.calls.CallReceiverRegistration;
import es.zalnetor.gconnect.settings.SettingsView;
import es.zalnetor.gconnect.settings.UpgradeSettingsPresenter;
import es.zalnetor.gconnect.upgrades.UpgradeChecker;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.widget.contact.ContactWidgetController;

import javax.inject.Inject;

/**
 * Forwards the activity lifecycle callbacks to the app components.
 */
public class ActivityLifecycleDelegate {

    /**
     * Simple class name used as the log tag for every lifecycle message below.
     */
    private static final String TAG = ActivityLifecycleDelegate.class.getSimpleName();

    private final SettingsView settings;

    private final CallManager callsManager;

    private final RtcController switcher;

    private final HeadsetPlugReceiver headsetReceiver;

    private final HotSpotPresenter hotspots;

    private final CallReceiverRegistration callsListener;

    private final HistorySynchronizer historySynchronizer;

    private final LogoutListener logoutListener;

    private final IncomingCallStarter incomingCalls;

    private final RefreshManager refresher;

    private final UpgradeSettingsPresenter appSettings;

    private final ActiveUsersSync activeUsersSync;

    private final UpgradeChecker upgrades;

    private final ScoManager scoManager;

    private final ContactWidgetController widget;

    private final DefaultSmsChecker defaultSmsChecker;

    private final RequestQueueProcessor requestQueue;

    private final AvatarContract avatar;

    private final CallDurationTracker callDurationTracker;

    private final OnnetSyncScheduler onnetSync;

    private final PhoneBookSyncScheduler phoneBookSync;

    /**
     * Host activity whose callbacks are forwarded; its class name goes into each log line, and it
     * is passed to callDurationTracker and headsetReceiver.
     */
    private final Activity activity;

    @Inject
    public ActivityLifecycleDelegate(Activity activity, SettingsView settings, CallManager callsManager, RtcController switcher,
                                     HeadsetPlugReceiver headsetReceiver, HotSpotPresenter hotspots, CallReceiverRegistration callsListener,
                                     HistorySynchronizer historySynchronizer, LogoutListener logoutListener, IncomingCallStarter incomingCalls,
                                     RefreshManager refresher, UpgradeSettingsPresenter appSettings, UpgradeChecker upgrades,
                                     ScoManager scoManager, ContactWidgetController widget, AvatarContract avatar,
                                     CallDurationTracker callDurationTracker, ActiveUsersSync activeUsersSync,
                                     RequestQueueProcessor requestQueue, OnnetSyncScheduler onnetSync,
                                     PhoneBookSyncScheduler phoneBookSync, DefaultSmsChecker defaultSmsChecker) {
        this.activity = activity;
        this.settings = settings;
        this.callsManager = callsManager;
        this.switcher = switcher;
        this.headsetReceiver = headsetReceiver;
        this.hotspots = hotspots;
        this.callsListener = callsListener;
        this.historySynchronizer = historySynchronizer;
        this.logoutListener = logoutListener;
        this.incomingCalls = incomingCalls;
        this.refresher = refresher;
        this.appSettings = appSettings;
        this.upgrades = upgrades;
        this.scoManager = scoManager;
        this.widget = widget;
        this.avatar = avatar;
        this.callDurationTracker = callDurationTracker;
        this.activeUsersSync = activeUsersSync;
        this.requestQueue = requestQueue;
        this.onnetSync = onnetSync;
        this.phoneBookSync = phoneBookSync;
        this.defaultSmsChecker = defaultSmsChecker;
    }

    /**
     * Starts components meant to live as long as the activity. widget, scoManager,
     * callsManager, activeUsersSync and avatar are released again in onDestroy.
     */
    public void onCreate(Bundle savedInstanceState) {
        AppLog.logDebug(TAG, "onCreate " + activity.getClass().getSimpleName());
        widget.register();
        switcher.startRtcService();
        scoManager.start();
        callDurationTracker.register(activity);
        callsManager.register();
        activeUsersSync.register();
        avatar.subscribe();
        onnetSync.start();
    }

    /**
     * Everything registered or started here from switcher.register through
     * refresher.registerListener is undone by onPause in the same order; the remaining calls run
     * once per resume and have nothing to release.
     */
    public void onResume() {
        AppLog.logDebug(TAG, "onResume " + activity.getClass().getSimpleName());
        logoutListener.restartApp();
        // incomingCalls is started on each resume and has no stop call in onPause.
        incomingCalls.start();
        switcher.register();
        hotspots.start();
        settings.registerLogoutReceiver();
        headsetReceiver.register(activity);
        callsListener.register();
        // upgrades is registered before checkForUpgrade runs at the end of this method.
        upgrades.register();
        requestQueue.register();
        // appSettings is attached as the refresher's listener before refreshIfStale is called
        // below, and is detached again in onPause.
        refresher.registerListener(appSettings);
        defaultSmsChecker.checkDefaultSms();
        // phoneBookSync and refresher are called on every resume without a check here; whether
        // work is done is left to them.
        phoneBookSync.syncIfNeeded();
        refresher.refreshIfStale();
        // The pending action is retried only when settings reports one, so a resume with nothing
        // pending skips the retry.
        if (settings.hasPendingAction()) {
            settings.retryPendingAction();
        }
        upgrades.checkForUpgrade();
    }

    /**
     * Touches none of the components started in onCreate, so they stay live across pause and
     * resume until onDestroy.
     */
    public void onPause() {
        // isFinishing is logged so the log shows whether this pause comes with the activity
        // finishing or only leaving the foreground.
        AppLog.logDebug(TAG, "onPause " + activity.getClass().getSimpleName() + " Is finishing? " + activity.isFinishing());
        switcher.unregister();
        hotspots.stop();
        settings.unregisterLogoutReceiver();
        headsetReceiver.unregister(activity);
        callsListener.unregister();
        upgrades.unregister();
        requestQueue.unregister();
        refresher.unregisterListener();
    }

    /**
     * Counterpart of onCreate for widget, scoManager, callsManager, activeUsersSync and
     * avatar.
     */
    public void onDestroy() {
        AppLog.logDebug(TAG, "onDestroy " + activity.getClass().getSimpleName());
        // Releases in the same relative order onCreate started them, not in reverse.
        widget.unregister();
        scoManager.stop();
        callsManager.unregister();
        activeUsersSync.unregister();
        avatar.unsubscribe();
    }
}
