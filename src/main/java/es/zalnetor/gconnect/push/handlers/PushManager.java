package es.zalnetor.gconnect.push.handlers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import es.zalnetor.gconnect.api.CommType;
import es.zalnetor.gconnect.push.PushDeliveryTask;
import es.zalnetor.gconnect.push.PushEventListener;
import es.zalnetor.gconnect.push.PushMessageHandler;
import es.zalnetor.gconnect.push.PushMessageMapper;
import es.zalnetor.gconnect.push.PushTokenUpdateTask;
import es.zalnetor.gconnect.push.message.CommSession;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.executors.callbacks.EmptyCallback;
import es.zalnetor.gconnect.history.HistoryRetriever;
import es.zalnetor.gconnect.migration.NineDigitMigrationHandler;
import es.zalnetor.gconnect.groups.GroupSyncController;
import es.zalnetor.gconnect.rtc.ConnectRtcService;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.DeviceUtils;
import es.zalnetor.tu.sdk.core.api.CallMiddleware;
import es.zalnetor.tu.error.SdkException;

import javax.inject.Inject;

/**
 * Receives push registration ids and incoming push intents. A non-empty id gets a service prefix
 * and is handed to a PushTokenUpdateTask. An accepted intent is parsed into a CommSession, and a
 * nine-digit migration push goes to its handler. The RTC service is then started. After that, a
 * call carrying a SIP password goes to the call middleware, while any other push triggers group
 * sync, history retrieval and delivery to the push handler on the task runner.
 */
public class PushManager implements
        PushEventListener {

    private static final String TAG = PushManager.class.getName();

    private final PreferenceStore preferences;
    private final Context context;
    private final PushMessageMapper messageParser;
    private final CallMiddleware callMiddleware;
    private final HistoryRetriever historyRetriever;
    private final GroupSyncController groupsManager;
    private final TaskRunner taskExecutor;
    private final PushMessageHandler pushHandler;
    private final NineDigitMigrationHandler migrationHandler;

    @Inject
    public PushManager(PreferenceStore preferences,
                       Context context,
                       PushMessageMapper messageParser,
                       CallMiddleware callMiddleware,
                       HistoryRetriever historyRetriever,
                       GroupSyncController groupsManager,
                       TaskRunner taskExecutor,
                       PushMessageHandler pushHandler,
                       NineDigitMigrationHandler migrationHandler) {
        this.preferences = preferences;
        this.context = context;
        this.messageParser = messageParser;
        this.callMiddleware = callMiddleware;
        this.historyRetriever = historyRetriever;
        this.groupsManager = groupsManager;
        this.taskExecutor = taskExecutor;
        this.pushHandler = pushHandler;
        this.migrationHandler = migrationHandler;
    }

    @Override
    public void onRegistrationIdReceived(String registrationId) {
        AppLog.logWithArgs(TAG, "updateRegistrationId", registrationId);

        // Null or empty ids, such as GcmTokenRegistrar reports after a failed register, are logged
        // and dropped, so no update task runs.
        if (TextUtils.isEmpty(registrationId)) {
            AppLog.logError(TAG, "Unable to refresh RegistrationId. Empty value");
        } else {
            // The service and the id: "adm:" plus the id on Amazon devices, others "gcm:abc".
            String pushToken = (DeviceUtils.isAmazonDevice() ? "adm:" : "gcm:") + registrationId;

            new PushTokenUpdateTask(context, pushToken).execute();
        }
    }

    @Override
    public void onIntentReceived(final Intent intent) {

        // Pushes are handled only for a logged-in user or with stored credentials; all others are
        // dropped.
        if (preferences.isLogged() || preferences.hasStoredCredentials()) {
            final CommSession message = messageParser.parseIntent(intent);
            // A migration push is still processed further below: the service starts and, not being
            // a call, it goes through group sync, history and delivery like any other push.
            final boolean isMigrationPush = message.getCommType() == CommType.NINE_DIGITS_MIGRATION;

            if (isMigrationPush) {
                migrationHandler.processNineDigitMigration(message);
            }

            // Started for every accepted push, before the type-specific handling.
            context.startService(new Intent(context, ConnectRtcService.class));

            // Only call pushes carrying a SIP password take the middleware path, and a call push
            // without one falls through to the normal delivery branch.
            boolean isCallMiddlewarePushNotification = (message.getCommType() == CommType.CALL &&
                                                        message.getSipPassword() != null);

            if (isCallMiddlewarePushNotification) {
                // The call's session id goes to CallControlChannel, which confirms the session to the
                // backend once the core has registered.
                context.sendBroadcast(new Intent("es.zalnetor.gconnect.action.CALL_CONTROL").setPackage(context.getPackageName())
                        .putExtra("es.zalnetor.gconnect.extra.SESSION_ID", message.getSipPassword()));
                try {
                    // If the middleware throws, the broadcast has already been sent and the call
                    // push is not delivered to the push handler.
                    callMiddleware.processIncomingCallPushNotification(message.getSipPassword());
                } catch (SdkException e) {
                    AppLog.logException(TAG, "Failed to call middleware processIncomingCallPushNotification. Incoming call can not be handled.", e);
                }
            } else {
                // Group sync runs only when the push names a session, and because EmptyCallback is
                // passed, its result is not acted on here.
                if (message.getSessionId() != null) {
                    groupsManager.syncGroup(message.getSessionId(), new EmptyCallback());
                }
                // Called before delivery is queued on the task runner.
                historyRetriever.retrieveHistorySync();
                // The EmptyCallback means no result from the handler is acted on here.
                taskExecutor.execute(new PushDeliveryTask(pushHandler, message), new EmptyCallback());
            }

        } else {
            // Reached when neither check passes, and the intent is never parsed.
            AppLog.logWithArgs(TAG, "handleNotification discarded because not logged in user");
        }


    }

}
