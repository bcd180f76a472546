/*
 * Turns RTC engine callbacks into app-local broadcasts, notifications and service starts, and is
 * the common behavior of the two listeners the delegate picks between. Most callbacks log their
 * arguments, then either send a broadcast through sendIntent or hand off to the call or message
 * notifier; a few do both. The subclasses here override onRegistrationSuccess, onErrorCode and
 * onSendResult and call super first, so the base work comes before their extra work. Action and
 * extra names are literal strings that receivers must match exactly.
 */
package es.zalnetor.gconnect.rtc.events;

import android.content.Context;
import android.content.Intent;

import es.zalnetor.gconnect.media.sharing.download.DownloadIntentBuilder;
import es.zalnetor.gconnect.media.sharing.download.DownloadRequest;
import es.zalnetor.gconnect.model.CallEvent;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.GroupUpdateEvent;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.model.MessageStatusReasonMapper;
import es.zalnetor.gconnect.notifications.CallNotifier;
import es.zalnetor.gconnect.notifications.EventNotifier;
import es.zalnetor.gconnect.reports.ImageSentReporter;
import es.zalnetor.gconnect.rtc.RtcCallbacks;
import es.zalnetor.gconnect.rtc.RtcListener;
import es.zalnetor.gconnect.rtc.messaging.StatusNotifier;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.tu.sdk.core.api.CoreCodes;

public abstract class BaseRtcListener implements RtcCallbacks {

    /**
     * Public so that subclasses log under the same tag.
     */
    public static final String TAG = BaseRtcListener.class.getSimpleName();

    private final ImageSentReporter reporter;
    private final StatusNotifier statusUpdater;
    private final MessageStatusReasonMapper reasonMapper;
    /**
     * Told once registration succeeds, before the CONNECTED broadcast goes out.
     */
    private final RtcListener registrationHandler;
    protected final Context context;
    protected final CallNotifier callNotifier;
    protected final EventNotifier messageNotifier;

    protected BaseRtcListener(Context context, CallNotifier callNotifier, EventNotifier messageNotifier, ImageSentReporter reporter,
                              StatusNotifier statusUpdater, MessageStatusReasonMapper reasonMapper, RtcListener registrationHandler) {
        this.context = context;
        this.callNotifier = callNotifier;
        this.messageNotifier = messageNotifier;
        this.reporter = reporter;
        this.statusUpdater = statusUpdater;
        this.reasonMapper = reasonMapper;
        this.registrationHandler = registrationHandler;
    }

    @Override
    public void onRegistrationSuccess(String switcherStatus, boolean dndMode) {
        AppLog.logWithArgs(TAG, "registrationSuccess", switcherStatus, dndMode);
        // onReady runs first, so the handler's work is done before receivers react to CONNECTED;
        // after the broadcast, a download request built with only the application context is
        // started as a service.
        registrationHandler.onReady();
        sendIntent(createStatusIntent("es.zalnetor.gconnect.action.CONNECTED", switcherStatus, dndMode));
        context.startService(DownloadRequest.newBuilder(context.getApplicationContext()).build());
    }

    @Override
    public void onServicesUpdated(String switcherStatus, boolean dndMode) {
        sendIntent(createStatusIntent("es.zalnetor.gconnect.action.STATUS_UPDATED", switcherStatus, dndMode));
    }

    @Override
    public void onErrorCode(int errorCode) {
        // Every error code ends in DISCONNECTED here; the code itself is not put in the intent, so
        // any code-specific handling belongs to subclasses.
        sendIntent(new Intent("es.zalnetor.gconnect.action.DISCONNECTED"));
    }

    @Override
    public void onRegistrationStarted() {
        // Sent when registration starts, ahead of CONNECTED on success or DISCONNECTED on an error
        // code.
        sendIntent(new Intent("es.zalnetor.gconnect.action.INDETERMINATE"));
    }

    @Override
    public void onIncomingMessage(String from, String text, boolean delayAlert) {
        AppLog.logWithArgs(TAG, "incomingMessage", from, text);
        messageNotifier.showMessage(from, text, delayAlert);
    }

    @Override
    public void onIncomingGroupMessage(String from, String groupId, String text) {
        AppLog.logWithArgs(TAG, "incomingGroupMessage", from, groupId, text);
        messageNotifier.showGroupMessage(from, groupId, text);
    }

    @Override
    public void onSendResult(int resultCode, String with, String destination, int reasonCode, String eventToken) {
        AppLog.logWithArgs(TAG, "updateMessageStatus", resultCode, with, destination, reasonCode, eventToken);
        // An abandoned forward is shown as a missed call keyed by eventToken and skips the image
        // check; any other reason runs checkImageSent with the second and third arguments.
        if (reasonCode == CoreCodes.MessageReason.FORWARD_FAILED_REASON_ABANDON.getCode()) {
            messageNotifier.showMissedCall(eventToken);
        } else {
            reporter.checkImageSent(with, destination);
        }
        // In both branches the raw int becomes the SDK reason enum, the mapper turns that into the
        // app's MessageEvent.Status, and the status is published.
        CoreCodes.MessageReason reason = CoreCodes.MessageReason.fromCode(reasonCode);
        MessageEvent.Status status = reasonMapper.map(reason);
        statusUpdater.notifyStatus(status);
    }

    @Override
    public void onIncomingCall(String with, String groupId) {
        AppLog.logWithArgs(TAG, "incomingCall", with, groupId);
        Intent intent = new Intent("es.zalnetor.gconnect.action.INCOMING_CALL");
        // The caller goes under CALL_ID; for incoming calls groupId is only logged.
        intent.putExtra("es.zalnetor.connect.extra.CALL_ID", with);
        sendIntent(intent);
        // Incoming calls are shown with the fixed CALLING status and INCOMING direction; later
        // states arrive through onCallStateChanged.
        callNotifier.showCallUpdate(with, CallEvent.CallStatus.CALLING, Event.Direction.INCOMING);
    }

    @Override
    public void onCallStateChanged(String with, String groupId, CallEvent.CallStatus callStatus, Event.Direction direction) {
        AppLog.logWithArgs(TAG, "updateCallState", with, groupId, callStatus, direction.name());
        Intent intent = new Intent("es.zalnetor.connect.action.CALL_UPDATE");
        // Here groupId goes under CALL_NUMBER and the peer under CALL_ID, and the status travels
        // in its getValue() form rather than as the enum.
        intent.putExtra("es.zalnetor.connect.extra.CALL_NUMBER", groupId);
        intent.putExtra("es.zalnetor.connect.extra.CALL_ID", with);
        intent.putExtra("es.zalnetor.connect.extra.CALL_STATUS", callStatus.getValue());
        sendIntent(intent);
        callNotifier.showCallUpdate(with, callStatus, direction);
    }

    @Override
    public void onQualityChanged(float mos, boolean hdCapable, boolean hdOn) {
        AppLog.logWithArgs(TAG, "onCallMediaStatistics", mos, hdCapable, hdOn);
        // mos and the two HD flags reach receivers only through this broadcast; no notification is
        // updated.
        Intent intent = new Intent("es.zalnetor.connect.action.MEDIA_STATS");
        intent.putExtra("es.zalnetor.connect.extra.CALL_MOS", mos);
        intent.putExtra("es.zalnetor.connect.extra.CALL_HD_CAPABLE", hdCapable);
        intent.putExtra("es.zalnetor.connect.extra.CALL_HD_ACTIVE", hdOn);
        sendIntent(intent);
    }

    @Override
    public void onGroupUpdated(GroupUpdateEvent groupInfo) {
        AppLog.logWithArgs(TAG, "groupUpdate: ", groupInfo.getWith(), groupInfo.getIdentifier(), groupInfo.getType());
        // Only the notifier is told; no broadcast is sent for group updates.
        messageNotifier.showGroupUpdate(groupInfo);
    }

    @Override
    public void onIncomingMediaMessage(String uuid) {
        AppLog.logWithArgs(TAG, "incomingMediaMessage", uuid);
        // Each incoming media message starts its own download service request for that uuid, with
        // the show-notification option enabled.
        context.startService(
                new DownloadIntentBuilder(context)
                        .setCommId(uuid)
                        .enableShowNotification()
                        .build()
        );
    }

    @Override
    public void onCliEvent(int resultCode, String message) {
        AppLog.logWithArgs(TAG, "onCliEvent", resultCode, message);
        Intent intent = new Intent("es.zalnetor.connect.action.CLI_EVENT");
        intent.putExtra("es.zalnetor.connect.extra.CLI_EVENT_ID", resultCode);
        intent.putExtra("es.zalnetor.connect.extra.CLI_EVENT_MESSAGE", message);
        sendIntent(intent);
    }

    @Override
    public void onDisconnected() {
        // Only the call notification is cleared; unlike onErrorCode, no DISCONNECTED broadcast is
        // sent.
        callNotifier.clearCallNotification();
    }

    @Override
    public void onIncomingDeepLinkMessage(String from, String text) {
        AppLog.logWithArgs(TAG, "incomingDeepLinkMessage", from, text);
        messageNotifier.showDeepLinkMessage(from, text);
    }

    /**
     * Every broadcast in this hierarchy goes through here, limited to this app's package, with no
     * receiver permission.
     */
    protected final void sendIntent(Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * switcherStatus goes under SWITCHER_STATUS and dndMode under DND_MODE, for both CONNECTED
     * and STATUS_UPDATED.
     */
    private static Intent createStatusIntent(String action, String switcherStatus, boolean dndMode) {
        Intent intent = new Intent(action);
        intent.putExtra("es.zalnetor.connect.extra.SWITCHER_STATUS", switcherStatus);
        intent.putExtra("es.zalnetor.connect.extra.DND_MODE", dndMode);
        return intent;
    }
}
