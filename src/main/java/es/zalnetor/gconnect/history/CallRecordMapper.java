/*
 * Turns one history record from the service into an Event subclass, or into null when the record
 * is to be skipped. toEvent first settles the communication type, where the first attachment can
 * turn a text into an image or a group notification. It then builds the matching event and derives
 * direction, counterpart, conversation, read and deleted flags from the source and destination
 * numbers, and finally fills type-specific fields from call times, delivery flags and attachments.
 * preferences supply the own number, country code and groups switch, so the same record can map
 * differently when those settings change.
 */
package es.zalnetor.gconnect.history;

import android.text.TextUtils;

import es.zalnetor.gconnect.api.CommType;
import es.zalnetor.gconnect.api.exceptions.IllegalCommTypeException;
import es.zalnetor.gconnect.api.models.HistoryResponse.HistoryCallRecord;
import es.zalnetor.gconnect.api.models.HistoryResponse.HistoryCallRecord.Attachment;
import es.zalnetor.gconnect.api.models.HistoryResponse.HistoryCallRecord.CallRecord;
import es.zalnetor.gconnect.media.sharing.MediaSharer;
import es.zalnetor.gconnect.media.sharing.SharedMedia;
import es.zalnetor.gconnect.model.CallEvent;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.DeepLinkMessage;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.GroupUpdateEvent;
import es.zalnetor.gconnect.model.InviteMessage;
import es.zalnetor.gconnect.model.Mapper;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.model.TextMessage;
import es.zalnetor.gconnect.model.VoiceMailMessage;
import es.zalnetor.gconnect.normalization.NormalizationRouter;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.DeviceUtils;
import es.zalnetor.gconnect.util.StringHelper;

import javax.inject.Inject;

/**
 * Maps Call Records as returned by the service into a domain object.
 */
public class CallRecordMapper implements Mapper {

    private static final String TAG = CallRecordMapper.class.getSimpleName();

    private final PreferenceStore preferences;
    private final UserProfileStore settings;
    private final NormalizationRouter normalizer;
    private final MediaSharer mediaSharer;
    private final StringHelper connectHelper;

    /**
     * Generic Mapper entry point: an argument that is not a HistoryCallRecord fails the cast with
     * a ClassCastException, and a skipped record comes back as null.
     */
    @Override
    public Object map(Object data) {
        return toEvent((HistoryCallRecord) data);
    }

    @Inject
    public CallRecordMapper(PreferenceStore preferences, UserProfileStore settingsStore, NormalizationRouter normalizer, MediaSharer mediaSharer, StringHelper connectHelper) {
        this.preferences = preferences;
        settings = settingsStore;
        this.normalizer = normalizer;
        this.mediaSharer = mediaSharer;
        this.connectHelper = connectHelper;
    }

    /**
     * Callers must treat null as skip: it is returned for an empty number, an unknown type, an
     * attachment that fails to parse, and the filtered cases below.
     */
    public Event toEvent(HistoryCallRecord historyRecord) {
        Event event = null;
        // Direction and counterpart need both numbers, so a record missing either one is skipped
        // without building any event.
        if (!TextUtils.isEmpty(historyRecord.getCallRecord().getSource().getPhoneNumber())
                && !TextUtils.isEmpty(historyRecord.getCallRecord().getDestination().getPhoneNumber())) {
            try {
                HistoryCallRecord.CallRecord callRecord = historyRecord.getCallRecord();
                CommType commType = CommType.fromString(historyRecord.getCallRecord().getCommunicationType());

                // Only the first attachment is inspected: a text whose first attachment parses to
                // mime type image is promoted to IMAGE and becomes a MediaMessage.
                if (commType == CommType.TEXT && hasAttachments(historyRecord)) {
                    Attachment attach = historyRecord.getAttachments().get(0);
                    SharedMedia mediaData = mediaSharer.parse(attach.getData());
                    if (mediaData.getMimeType().equals("image")) {
                        commType = CommType.IMAGE;
                    }
                }

                // This runs after the image check and re-reads the raw type, so a text whose first
                // attachment is conference-info becomes GROUP_NOTIF even if it was just promoted
                // to IMAGE.
                commType = getGroupNotifCommType(historyRecord, commType);

                switch (commType) {
                    case VOICEMAIL:
                        event = new VoiceMailMessage();
                        break;
                    case CALL:
                        event = new CallEvent();
                        break;
                    case TEXT:
                        event = new TextMessage();
                        ((TextMessage) event).setMessageId(null);
                        break;
                    case IMAGE:
                        event = new MediaMessage();
                        break;
                    case INVITE_LITE:
                        event = new InviteMessage();
                        break;
                    case DEEP_LINK_MESSAGE:
                        event = new DeepLinkMessage();
                        break;
                    case GROUP_NOTIF:
                        event = new GroupUpdateEvent();
                        break;
                    default:
                        throw new IllegalCommTypeException();
                }

                // The server call id becomes the UUID that HistorySyncUseCase uses to find an
                // already stored copy.
                event.setUuid(callRecord.getCallId());

                // A record to the own number has equal source and destination, and the external
                // application id picks the side: both equal to A with an empty id gives INCOMING,
                // any id gives OUTGOING, and the counterpart is A either way.
                if (callRecord.getSource().getPhoneNumber().equals(callRecord.getDestination().getPhoneNumber())) {
                    String externalId = callRecord.getApplicationExternalId();
                    event.setDirection(TextUtils.isEmpty(externalId) ? Event.Direction.INCOMING : Event.Direction.OUTGOING);
                    event.setWith(callRecord.getDestination().getPhoneNumber());
                } else if (isLocalNumber(callRecord.getSource().getPhoneNumber())) {
                    event.setDirection(Event.Direction.OUTGOING);
                    event.setWith(callRecord.getDestination().getPhoneNumber());
                } else {
                    event.setDirection(Event.Direction.INCOMING);
                    event.setWith(callRecord.getSource().getPhoneNumber());
                }

                //ConversationId:
                String groupId = callRecord.getGroupId();
                // The conversation is keyed by group id when present, otherwise by the counterpart
                // chosen above, so the direction block must run first.
                String with = event.getWith();
                boolean isGroup = !TextUtils.isEmpty(groupId);
                event.setConversationId(isGroup ? ConversationId.forGroup(groupId) : ConversationId.forSingle(with));

                // The second test covers the equal-number case: a self-addressed record mapped as
                // INCOMING from a local source is still marked read, while a genuine incoming
                // record keeps the server read flag.
                if (event.getDirection() == Event.Direction.OUTGOING || isLocalNumber(callRecord.getSource().getPhoneNumber())) {
                    event.setRead(true);
                } else {
                    event.setRead(callRecord.isRead());
                }

                // A null deleted flag counts as not deleted.
                event.setDeleted(Boolean.TRUE.equals(callRecord.isDeleted()));
                event.setReceivedAt(callRecord.getStartTime());

                // InviteMessage and DeepLinkMessage are passed where a TextMessage is expected, so
                // they are TextMessage subtypes and this branch, including the link filter, also
                // runs for them.
                if (event instanceof TextMessage) {
                    TextMessage textMessage = (TextMessage) event;
                    applyMessageStatus(callRecord, textMessage);
                    parseAttachmentContent(historyRecord, event);

                    String data = textMessage.getBody();
                    // With groups allowed, a body that containsWlLink accepts makes the whole
                    // record be dropped.
                    if (preferences.isGroupsAllowed() && connectHelper.containsWlLink(data)) {
                        AppLog.logDebug(TAG, "ignoring record with data = " + data);
                        return null;
                    }
                }
                if (event instanceof CallEvent) {
                    CallEvent callEvent = (CallEvent) event;
                    callEvent.setEnd(callRecord.getEndTime());
                    // The start time serves as both receivedAt and established time; only a FAILED
                    // service state counts as missed, and any other value from fromInt as CLEARED.
                    callEvent.setEstablished(callRecord.getStartTime());
                    HistoryCallRecord.CallRecord.CallStatus.ServiceState serviceState = HistoryCallRecord.CallRecord.CallStatus.ServiceState.fromInt(callRecord.getCallStatus().getServiceState());
                    if (serviceState == HistoryCallRecord.CallRecord.CallStatus.ServiceState.FAILED) {
                        callEvent.setCallStatus(CallEvent.CallStatus.MISSED);
                    } else {
                        callEvent.setCallStatus(CallEvent.CallStatus.CLEARED);
                    }
                }
                if (event instanceof VoiceMailMessage) {
                    // Voicemail records are dropped when isLite() is true.
                    if (settings.isLite()) {
                        return null;
                    }
                    parseAttachmentContent(historyRecord, event);
                }
                if (event instanceof GroupUpdateEvent) {
                    // Without the groups switch the group event is still returned, only without
                    // its attachment content.
                    if (preferences.isGroupsAllowed()) {
                        parseAttachmentContent(historyRecord, event);
                    }
                }

                if (event instanceof MediaMessage) {
                    MediaMessage mediaMessage = (MediaMessage) event;
                    mediaMessage.setMessageId(callRecord.getApplicationExternalId());
                    if (mediaMessage.getDirection() == Event.Direction.OUTGOING) {
                        mediaMessage.setStatus(callRecord.isDelivered() ? MessageEvent.Status.DELIVERED : MessageEvent.Status.FAILED);
                    } else {
                        mediaMessage.setStatus(MessageEvent.Status.RECEIVED);
                        if (DeviceUtils.isSipAddress(mediaMessage.getWith())) {
                            String phoneFromJabberUid = DeviceUtils.decodeUrl(mediaMessage.getWith());
                            mediaMessage.setWith(phoneFromJabberUid);
                        }
                    }
                    // Media content comes from mediaSharer's parse of the first attachment, which
                    // supplies both the remote path and the content, instead of
                    // Event.parseContent.
                    if (hasAttachments(historyRecord)) {
                        Attachment attach = historyRecord.getAttachments().get(0);
                        SharedMedia mediaData = mediaSharer.parse(attach.getData());
                        mediaMessage.setRemotePath(mediaData.getRemotePath());
                        mediaMessage.parseContent(mediaData.getContent());
                    }
                }

                if (event instanceof InviteMessage) {
                    applyMessageStatus(callRecord, (InviteMessage) event);
                    parseAttachmentContent(historyRecord, event);
                }

                if (event instanceof DeepLinkMessage) {
                    applyMessageStatus(callRecord, (DeepLinkMessage) event);
                    parseAttachmentContent(historyRecord, event);
                }
            } catch (IllegalCommTypeException | Event.EventParseException e) {
                e.printStackTrace();
                return null;
            }
        }

        return event;
    }

    // A text record carrying a conference-info attachment is a group notification
    private static CommType getGroupNotifCommType(HistoryCallRecord historyRecord, CommType commType) throws IllegalCommTypeException {
        if (CommType.fromString(historyRecord.getCallRecord().getCommunicationType()) == CommType.TEXT) {
            // Only the first attachment's content type is compared; a null first attachment yields
            // false and the incoming type is kept, as it is for every non-text record.
            boolean isGroupNotificationAttachment = hasAttachments(historyRecord)
                    && ("application/conference-info+xml".equals(historyRecord.getAttachments().get(0)!=null
                            ?historyRecord.getAttachments().get(0).getContentType()
                    : false));
            if (isGroupNotificationAttachment) {
                commType = CommType.GROUP_NOTIF;
            }
        }
        return commType;
    }

    /**
     * The external application id becomes the message id, which the sync uses to match client-sent
     * messages. Outgoing messages are DELIVERED or FAILED according to the delivered flag, and
     * incoming ones are always RECEIVED.
     */
    private static void applyMessageStatus(CallRecord callRecord, TextMessage textMessage) {
        textMessage.setMessageId(callRecord.getApplicationExternalId());
        if (textMessage.getDirection() == Event.Direction.OUTGOING) {
            textMessage.setStatus(callRecord.isDelivered() ? MessageEvent.Status.DELIVERED : MessageEvent.Status.FAILED);
        } else {
            textMessage.setStatus(MessageEvent.Status.RECEIVED);
            // An incoming counterpart in SIP address form is replaced by its decodeUrl result.
            if (DeviceUtils.isSipAddress(textMessage.getWith())) {
                String phoneFromJabberUid = DeviceUtils.decodeUrl(textMessage.getWith());
                textMessage.setWith(phoneFromJabberUid);
            }
        }
    }

    /**
     * Only the first attachment is parsed, and with none the event keeps its defaults; parse
     * failures reach toEvent's catch as EventParseException.
     */
    private static void parseAttachmentContent(HistoryCallRecord rawData, Event event) throws Event.EventParseException {
        if (hasAttachments(rawData)) {
            event.parseContent(rawData.getAttachments().get(0).getData());
        }
    }

    /**
     * A number is local when it equals getUsername() or when isBrazilMobile accepts it.
     * getUsername() must not return null.
     */
    private boolean isLocalNumber(String phone) {
        String ownNumber = preferences.getUsername();
        return ownNumber.equals(phone) || normalizer.isBrazilMobile(phone, ownNumber, preferences.getCountryCode());
    }

    private static boolean hasAttachments(HistoryCallRecord rawData) {
        // Null and empty lists both count as none, so callers may read element 0 after a true
        // result.
        return rawData.getAttachments() != null && !rawData.getAttachments().isEmpty();
    }

}
