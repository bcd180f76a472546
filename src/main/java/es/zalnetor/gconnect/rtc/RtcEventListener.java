/*
 * Translates raw RTC middleware callbacks into app-level events. Integer codes for registration
 * state, call state, termination reason and direction are mapped to enums. Each event then goes to
 * the group status handler first and to the UI callbacks second. Other collaborators are touched
 * along the way: registration sends a session-control message, incoming calls start signal
 * monitoring and disconnection stops it, and outgoing probing calls can confirm the last dialed
 * number. Messages are classified by parsing their caption, and conference packets are parsed and
 * mapped to group update events. The class keeps no mutable state of its own.
 */
package es.zalnetor.gconnect.rtc;

import android.text.TextUtils;

import es.zalnetor.gconnect.dialer.preferences.DialerPreferences;
import es.zalnetor.gconnect.experiments.fallback.FallbackListener;
import es.zalnetor.gconnect.experiments.signalstrength.SignalMonitor;
import es.zalnetor.gconnect.media.sharing.MediaSharer;
import es.zalnetor.gconnect.media.sharing.SharedMedia;
import es.zalnetor.gconnect.migration.NineDigitMigrationHandler;
import es.zalnetor.gconnect.model.CallEvent;
import es.zalnetor.gconnect.model.ConferenceInfo;
import es.zalnetor.gconnect.model.ConferenceInfoEventMapper;
import es.zalnetor.gconnect.model.ConferenceInfoParser;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.GroupUpdateEvent;
import es.zalnetor.gconnect.networking.sim.SimChangeController;
import es.zalnetor.gconnect.networking.switcher.Switcher;
import es.zalnetor.gconnect.normalization.PhoneNormalizer;
import es.zalnetor.gconnect.rtc.calls.CallControlChannel;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.StringHelper;
import es.zalnetor.tu.sdk.core.api.CoreCodes;
import es.zalnetor.tu.sdk.core.api.TuEventListener;
import es.zalnetor.tu.sdk.rtc.api.model.CallMediaStatistics;
import es.zalnetor.tu.request.Message;

import javax.inject.Inject;

/**
 * Listens for the events of the RTC middleware and forwards
 * them to the corresponding handlers.
 */
public class
        RtcEventListener implements TuEventListener {
    private static final String TAG = RtcEventListener.class.getSimpleName();
    /**
     * UI-facing receiver; wherever groupCallbacks is also called, this one is called only after
     * the handler has returned.
     */
    private final RtcCallbacks uiCallbacks;
    /**
     * Persistence-side handler; its boolean results decide whether message events reach the UI at
     * all.
     */
    private final GroupStatusHandler groupCallbacks;
    private final CallControlChannel callControlChannel;
    private final SimChangeController simChangeController;
    private final SignalMonitor signalStrengthExperiment;
    private final FallbackListener experimentTracker;
    private final StringHelper stringHelper;
    private final MediaSharer sharingManager;
    private final PreferenceStore preferences;
    private final ConferenceInfoParser conferenceInfoParser;
    private final ConferenceInfoEventMapper conferenceEventMapper;
    private final NineDigitMigrationHandler migrationLogoutHandler;
    private final DialerPreferences lastNumberStore;
    private final PhoneNormalizer numberNormalizer;

    @Inject
    public RtcEventListener(RtcCallbacks uiCallbacks, GroupStatusHandler groupCallbacks,
                            CallControlChannel callControlChannel, SimChangeController simChangeController,
                            SignalMonitor signalStrengthExperiment, FallbackListener experimentTracker,
                            StringHelper stringHelper, MediaSharer sharingManager, PreferenceStore preferences,
                            ConferenceInfoParser conferenceInfoParser,
                            ConferenceInfoEventMapper conferenceEventMapper,
                            NineDigitMigrationHandler migrationLogoutHandler,
                            DialerPreferences lastNumberStore, PhoneNormalizer numberNormalizer) {
        this.uiCallbacks = uiCallbacks;
        this.groupCallbacks = groupCallbacks;
        this.callControlChannel = callControlChannel;
        this.simChangeController = simChangeController;
        this.signalStrengthExperiment = signalStrengthExperiment;
        this.experimentTracker = experimentTracker;
        this.stringHelper = stringHelper;
        this.sharingManager = sharingManager;
        this.preferences = preferences;
        this.conferenceInfoParser = conferenceInfoParser;
        this.conferenceEventMapper = conferenceEventMapper;
        this.migrationLogoutHandler = migrationLogoutHandler;
        this.lastNumberStore = lastNumberStore;
        this.numberNormalizer = numberNormalizer;
    }

    //region register/unregister events

    @Override
    public void onRegistrationChanged(int registrationStateCode, int errorCode, boolean enabled, int serviceCode) {
        // States with no case below reach the default branch and are only logged.
        CoreCodes.RegistrationState registrationState = CoreCodes.RegistrationState.fromCode(registrationStateCode);
        // The experiment tracker sees every raw code, including ones the switch does not handle,
        // before any UI callback runs.
        experimentTracker.onRegistrationChanged(registrationStateCode, enabled);
        switch (registrationState) {
            case DEREGISTERED:
                AppLog.logWithArgs(TAG, "onRegistrationChanged", "DEREGISTERED", errorCode, enabled, serviceCode);
                uiCallbacks.onErrorCode(errorCode);
                break;
            case REGISTRATION_FAILED:
                AppLog.logWithArgs(TAG, "onRegistrationChanged", "REGISTRATION_FAILED", errorCode, enabled, serviceCode);
                uiCallbacks.onErrorCode(errorCode);
                break;
            case AVAILABLE_SERVICES_UPDATED:
                AppLog.logWithArgs(TAG, "onRegistrationChanged", "AVAILABLE_SERVICES_UPDATED", errorCode, enabled, serviceCode);
                // AVAILABLE_SERVICES_UPDATED goes to onServicesUpdated and REGISTERED goes to
                // onRegistrationSuccess; both pass the Switcher status name that mapServiceType derives
                // from serviceCode.
                uiCallbacks.onServicesUpdated(mapServiceType(serviceCode).name(), enabled);
                break;
            case REGISTERED:
                AppLog.logWithArgs(TAG, "onRegistrationChanged", "REGISTERED", errorCode, enabled, serviceCode);
                // Session control is sent before the UI hears of success, so it goes out even if
                // the UI callback throws.
                callControlChannel.sendSessionControl();
                uiCallbacks.onRegistrationSuccess(mapServiceType(serviceCode).name(), enabled);
                break;
            case REGISTRATION_STARTED:
                AppLog.logWithArgs(TAG, "onRegistrationChanged", "REGISTRATION_STARTED", errorCode, enabled, serviceCode);
                uiCallbacks.onRegistrationStarted();
                break;
            case AUTHENTICATION_REVOKED:
                AppLog.logWithArgs(TAG, "onRegistrationChanged", "AUTHENTICATION_REVOKED", errorCode, enabled, serviceCode);
                // A revoked authentication always reports error code 1, whatever errorCode the
                // middleware supplied.
                uiCallbacks.onErrorCode(1);
                break;
            default:
                AppLog.logError(TAG, "Error: Unhandled registration state code:" + registrationStateCode);
                break;
        }
    }

    @Override
    public void onNineDigitsMigrationLogout(String oldNumber, String newNumber) {
        AppLog.logWithArgs(TAG, "onNineDigitsMigrationLogout", oldNumber, newNumber);
        // Delegates entirely; nothing else in this listener reacts to the number change.
        migrationLogoutHandler.migrate(oldNumber, newNumber);
    }
    //endregion

    //region Calls events
    @Override
    public void onCallStateChanged(String number, String sessionId,
                                   String remoteMsisdn, int state, int reason,
                                   int direction, boolean probing) {
        // Dialing and ringing become CALLING, the two disconnect states use the termination-reason
        // mapping below, and every other state becomes ESTABLISHED.
        CallEvent.CallStatus status;
        switch (CoreCodes.CallState.fromCode(state)) {
            case CALL_DIALING:
            case CALL_RINGING:
                status = CallEvent.CallStatus.CALLING;
                break;
            case CALL_DISCONNECTING:
            case CALL_DISCONNECTED:
                CoreCodes.CallTerminationReason reasonMode = CoreCodes.CallTerminationReason.fromCode(reason);
                // fromCode can yield null for a reason it does not know; that case and any
                // unlisted reason fall back to CLEARED with an error log.
                if (reasonMode == null) {
                    AppLog.logError(TAG, "Error: Unprocessed reasonCode:" + reason + " during callDisconnect. Will set normal call clearing.");
                    status = CallEvent.CallStatus.CLEARED;
                } else {
                    switch (reasonMode) {
                        case BUSY_EVERYWHERE:
                        case BUSY_HERE:
                            status = CallEvent.CallStatus.BUSY;
                            break;
                        case CANCELED:
                            status = CallEvent.CallStatus.MISSED;
                            break;
                        case CONNECTION_LOST:
                        // Lost connection and both missing-media reasons all surface as NO_RTP.
                        case NO_RTP:
                        case NO_RTP_IN_INTERVAL:
                            status = CallEvent.CallStatus.NO_RTP;
                            break;
                        case DECLINED:
                            status = CallEvent.CallStatus.DECLINE;
                            break;
                        case UNREACHABLE:
                            status = CallEvent.CallStatus.TEMPORARY_UNAVAILABLE;
                            break;
                        case NOT_FOUND:
                            status = CallEvent.CallStatus.NOT_FOUND;
                            break;
                        case NORMAL_HANGUP:
                        case TERMINATED_BY_OB:
                            status = CallEvent.CallStatus.CLEARED;
                            break;
                        case CS_ACTIVITY:
                            status = CallEvent.CallStatus.DECLINE_CS_CALL;
                            break;
                        case NO_CONNECTION:
                            status = CallEvent.CallStatus.NO_CONNECTION;
                            break;
                        case EMERGENCY_CALL_MUST_BE_PLACED_ON_CS:
                            status = CallEvent.CallStatus.EMERGENCY_CALL_MUST_BE_PLACED_ON_CS;
                            break;
                        case NOT_ALLOWED_ON_CURRENT_CONNECTION_TYPE:
                            status = CallEvent.CallStatus.NOT_ALLOWED_ON_CURRENT_CONNECTION_TYPE;
                            break;
                        case FAIR_USAGE_LIMIT_EXCEEDED:
                            status = CallEvent.CallStatus.FAIR_USAGE_LIMIT_EXCEEDED;
                            break;
                        case ON_NET_FACILITY_NOT_SUBSCRIBED:
                            status = CallEvent.CallStatus.ON_NET_FACILITY_NOT_SUBSCRIBED;
                            break;
                        case ON_NET_USER_NOT_ELIGIBLE:
                            status = CallEvent.CallStatus.ON_NET_USER_NOT_ELIGIBLE;
                            break;
                        case PREPAID_PLAN_EXCEEDED:
                            status = CallEvent.CallStatus.PLAN_EXCEEDED;
                            break;
                        case PREPAID_PLAN_EXPIRED:
                            status = CallEvent.CallStatus.PLAN_EXPIRED;
                            break;
                        case GENERIC_ERROR:
                        // Generic and forbidden failures are shown as a normal clearing, the same
                        // as a hangup.
                        case FORBIDDEN:
                            status = CallEvent.CallStatus.CLEARED;
                            break;
                        default:
                            AppLog.logError(TAG, "Error: Unprocessed reasonCode:" +
                                    reason + " during callDisconnect. Will set normal call clearing.");
                            status = CallEvent.CallStatus.CLEARED;
                            break;
                    }
                }
                break;
            default:
                status = CallEvent.CallStatus.ESTABLISHED;
                break;
        }
        AppLog.logWithArgs(TAG, "onCallStateChanged", number, sessionId,
                remoteMsisdn, CoreCodes.CallState.fromCode(state).toString(), status, probing);
        Event.Direction callDirection;
        // Only the value 1 means incoming; 0, 2 or any other value is treated as outgoing.
        if (direction == 1) {
            callDirection = Event.Direction.INCOMING;
        } else {
            callDirection = Event.Direction.OUTGOING;
        }
        // The handler receives the session id and probing flag, while the UI receives the remote
        // number and direction.
        groupCallbacks.handleCallState(number, sessionId, status, probing);
        uiCallbacks.onCallStateChanged(number, remoteMsisdn, status, callDirection);
        // Only the final DISCONNECTED state stops signal monitoring; DISCONNECTING leaves it
        // running.
        if (CoreCodes.CallState.fromCode(state) == CoreCodes.CallState.CALL_DISCONNECTED) {
            signalStrengthExperiment.unregister();
        }
        // Confirmation happens only for an outgoing probing event that has a session id. If the
        // stored entry normalizes to the same string as remoteMsisdn, ignoring case, it is
        // confirmed; a differing or empty entry is left as is.
        if (callDirection.equals(Event.Direction.OUTGOING) && probing && !TextUtils.isEmpty(sessionId)) {
            String lastTypedNumber = lastNumberStore.getLastDialedNumber();
            if (TextUtils.isEmpty(lastTypedNumber)) {
                AppLog.logVerbose(TAG, "last typed number is empty");
            } else {
                // The stored number is read again here; the normalized form is compared, while the
                // raw form is logged.
                String normalizedLastNumber = numberNormalizer.normalize(lastNumberStore.getLastDialedNumber());
                if (normalizedLastNumber.equalsIgnoreCase(remoteMsisdn)) {
                    AppLog.logVerbose(TAG, "confirming last number typed: " + lastTypedNumber);
                    lastNumberStore.confirmLastDialedNumber();
                }
            }
        }
    }

    @Override
    public void onCallMediaStatistics(CallMediaStatistics statistics) {
        AppLog.logWithArgs(TAG, "onCallMediaStatistics", statistics);
        // Quality and the audio and video flags pass through unchanged.
        uiCallbacks.onQualityChanged(statistics.getQuality(), statistics.getAudioQualityFlag(), statistics.getVideoQualityFlag());
    }

    @Override
    public void onPreIncomingCall(SignalListener signalListener) {
        AppLog.logWithArgs(TAG, "onPreIncomingCall");
        // Signal monitoring starts before the incoming call is reported and stays on until a
        // CALL_DISCONNECTED state arrives.
        signalStrengthExperiment.register(signalListener);
    }

    @Override
    public void onIncomingCall(String number, String sessionId, String msisdn, String type, int probing, String header) {
        AppLog.logWithArgs(TAG, "onIncomingCall", number, sessionId, msisdn, type, probing);
        // The handler gets the session id and caller, while the UI gets only the call number and
        // caller.
        groupCallbacks.handleIncomingCall(number, sessionId, msisdn);
        uiCallbacks.onIncomingCall(number, msisdn);
    }
    //endregion

    //region Messaging events
    @Override
    public void onFileMessage(Message message, String recipient) {
        // The handler decides whether the deep link is stored and notified; the UI is told only
        // when it returns true, receiving the message id and caption.
        boolean shouldNotify = groupCallbacks.persistIncomingDeepLink(message.getId(),
                message.getFileName(), message.getCaption(), recipient);
        if (shouldNotify) {
            uiCallbacks.onIncomingDeepLinkMessage(message.getId(), message.getCaption());
        }
    }

    @Override
    public void onIncomingMessage(Message message, String recipient) {
        AppLog.logWithArgs(TAG, "onIncomingMessage", message.getId(), message.getCaption());
        // The parsed type overwrites the message's own type: the string image selects the image
        // branch, and any other value selects text.
        SharedMedia sharedMedia = sharingManager.parse(message.getCaption());
        message.setType(sharedMedia.getType().equals("image") ? Message.ContentType.image : Message.ContentType.text);
        switch (message.getType()) {
            case text:
                String weblink = message.getCaption();
                // With groups allowed, captions carrying a web link are dropped here without being
                // persisted or shown.
                if (preferences.isGroupsAllowed() && stringHelper.containsWlLink(weblink)) {
                    AppLog.logInfo(TAG, "handleTextMessage: discarding weblink message = " + message.getCaption());
                } else {
                    boolean shouldHandleText = groupCallbacks.persistIncomingMessage(message.getId(),
                            message.getFileName(), message.getCaption(), recipient, message.getChecksum());
                    if (shouldHandleText) {
                        // A null checksum means a plain message with delayAlert off; otherwise the
                        // UI gets a group message whose groupId argument is the checksum.
                        if (message.getChecksum() == null) {
                            uiCallbacks.onIncomingMessage(message.getId(), message.getCaption(), false);
                        } else {
                            uiCallbacks.onIncomingGroupMessage(message.getId(), message.getChecksum(), message.getCaption());
                        }
                    }
                }
                break;
            case image:
                // The parsed media URL and thumbnail URL are persisted in place of the caption,
                // and the type name passed is always image on this branch.
                boolean shouldHandleImage = groupCallbacks.persistIncomingMediaMessage(message.getId(), message.getFileName(), sharedMedia.getUrl(),
                        sharedMedia.getThumbnailUrl(), message.getType().name(), recipient, message.getChecksum());
                if (shouldHandleImage) {
                    // The UI is given the recipient as the media uuid.
                    uiCallbacks.onIncomingMediaMessage(recipient);
                }
                break;
            default:
                AppLog.logWarning(TAG, String.format("Unsupported message type got from %s with type %s", message.getId(), message.getType()));
        }
    }

    @Override
    public void onSendResult(int id, String type, String description, int code, String transaction) {
        AppLog.logWithArgs(TAG, "onSendMessageStatus: ", id, type, description, code, transaction);
        // The handler gets everything except the transaction, and the UI then gets all five
        // values.
        groupCallbacks.recordSendResult(id, type, description, code);
        uiCallbacks.onSendResult(id, type, description, code, transaction);
    }
    //endregion

    //region Device events
    @Override
    public void onSimChanged() {
        // SIM changes are handled entirely by the controller.
        simChangeController.handleSimChange();
    }

    @Override
    public void onUnhandledEvent(String param, String type, int id) {
        //no op
    }

    @Override
    public void onKeepAlive() {
        // Keep-alive and connection changes feed only the experiment tracker, never the UI or the
        // handler.
        experimentTracker.onKeepAlive();
    }

    @Override
    public void onConnectionChanged(int connection) {
        experimentTracker.onConnectionChanged(connection);
    }
    //endregion

    //region Conferencing
    @Override
    public void onGroupStatusUpdated(String callId, String type, int resultCode, String description, long code, String status) {
        // Only logged; neither the handler nor the UI is called.
        AppLog.logWithArgs(TAG, "onGroupStatusUpdated: ", callId, type, resultCode, description, code, status);
    }

    @Override
    public void onGroupParticipantStatusUpdated(String callId, String type, boolean participantStatus, String description, long currentStatus, String affectedNumber) {
        // Only logged, like onGroupStatusUpdated.
        AppLog.logWithArgs(TAG, "onGroupParticipantStatusUpdated: ", callId, type, participantStatus, description, currentStatus,
                affectedNumber);
    }

    @Override
    public void onGroupStatusUnparsed(String packet, String callId, String with) {
        AppLog.logWithArgs(TAG, "onGroupStatusUnparsed: ", packet, callId, with);
        // Any exception from parsing, mapping or either callback is logged and swallowed; if the
        // handler throws, the UI is not notified.
        try {
            ConferenceInfo conferenceInfo = conferenceInfoParser.parse(packet);
            GroupUpdateEvent groupEvent = conferenceEventMapper.map(conferenceInfo);
            // Sender and uuid are set after mapping, so they replace whatever the mapper filled
            // in.
            groupEvent.setWith(with);
            groupEvent.setUuid(callId);
            // callId serves both as the event uuid and as the group-or-conference id given to the
            // handler.
            groupCallbacks.handleGroupUpdate(groupEvent, callId);
            uiCallbacks.onGroupUpdated(groupEvent);
        } catch (Exception e) {
            AppLog.logException(TAG, "Error creating GroupNotif event from push content", e);
        }
    }
    //endregion

    //region cli events
    @Override
    public void onCliEvent(int status, String description) {
        AppLog.logWithArgs(TAG, "onCliEvent: ");
        // Forwarded to the UI only, since the handler has no cli event hook.
        uiCallbacks.onCliEvent(status, description);
    }
    //endregion

    //region Helpers
    private static Switcher.Status mapServiceType(int serviceType) {
        // Call services are checked first, so a code that includes both a call and a messaging
        // service yields CALL_TEXT. Messaging alone yields TEXT_ONLY, and neither yields FAILED.
        if (CoreCodes.ServiceType.TU_SERVICE_PSTN_CALL.includesServices(serviceType) ||
                CoreCodes.ServiceType.TU_SERVICE_LITE_CALL.includesServices(serviceType)) {
            return Switcher.Status.CALL_TEXT;
        } else if (CoreCodes.ServiceType.TU_SERVICE_PSTN_MESSAGE.includesServices(serviceType) ||
                CoreCodes.ServiceType.TU_SERVICE_LITE_MESSAGING.includesServices(serviceType)) {
            return Switcher.Status.TEXT_ONLY;
        }
        return Switcher.Status.FAILED;
    }
    //endregion

}
