/*
 * Turns an incoming SMS into an app message event, either text or image. Class 0 messages yield
 * null instead of an event. The body is first parsed by the media sharer, and an "image" MIME type
 * selects an image event with a pending download and the parsed remote path and body. Any other
 * type gives a text event with the raw SMS body. Both kinds get the same sender, conversation,
 * direction, status and timestamp fields from fillEvent.
 */
package es.zalnetor.gconnect.ani;

import es.zalnetor.gconnect.api.CommType;
import es.zalnetor.gconnect.media.sharing.MediaSharer;
import es.zalnetor.gconnect.media.sharing.SharedMedia;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.EventFactory;
import es.zalnetor.gconnect.model.Mapper;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.normalization.PhoneNormalizer;
import es.zalnetor.gconnect.storage.db.EventRepository;
import es.zalnetor.gconnect.util.AppLog;

import java.util.Date;
import java.util.UUID;

import javax.inject.Inject;

public class SmsMessageMapper implements Mapper<MessageEvent, SmsInfo> {

    public static final String TAG = SmsMessageMapper.class.getSimpleName();

    @Inject
    public SmsMessageMapper(EventFactory eventFactory, MediaSharer mediaSharer,
                            PhoneNormalizer phoneNormalizer, EventRepository smsDatabase) {
        this.eventFactory = eventFactory;
        this.mediaSharer = mediaSharer;
        this.phoneNormalizer = phoneNormalizer;
        this.smsDatabase = smsDatabase;
    }

    /**
     * Callers must handle a null result, which is returned for CLASS_0 messages before any parsing
     * happens.
     */
    public MessageEvent convert(SmsInfo smsInfo) {
        AppLog.logWithArgs(TAG, "map", smsInfo.getBody(), smsInfo.getMessageClass().name());
        if (SmsInfo.MessageClass.CLASS_0.equals(smsInfo.getMessageClass())) {
            return null;
        }
        CommType communicationType = CommType.TEXT;
        SharedMedia parsedContent = mediaSharer.parse(smsInfo.getBody());
        // Only the exact string "image" switches the type. Any other MIME value falls through to
        // TEXT.
        if (parsedContent.getMimeType().equals("image")) {
            communicationType = CommType.IMAGE;
        }
        switch (communicationType) {
            case IMAGE:
                // The cast relies on the factory returning a MediaMessage for IMAGE. Status,
                // remote path and body are set after fillEvent, so they are not overwritten by it.
                final MediaMessage imageMessage =
                    (MediaMessage) eventFactory.createEvent(Event.EventType.IMAGE);
                fillEvent(imageMessage, smsInfo);
                imageMessage.setMediaStatus(MediaMessage.MediaStatus.DOWNLOAD_PENDING);
                imageMessage.setRemotePath(parsedContent.getRemotePath());
                imageMessage.setBody(parsedContent.getBody());
                return imageMessage;
            default:
                final MessageEvent textMessage =
                    (MessageEvent) eventFactory.createEvent(Event.EventType.TEXT);
                fillEvent(textMessage, smsInfo);
                // Text events keep the unparsed SMS body, not the sharer's parsed body.
                textMessage.setBody(smsInfo.getBody());
                return textMessage;
        }
    }

    /**
     * The normalized number is used as the peer and conversation key, so differently formatted
     * senders share a conversation. The raw originating address is kept as the display name.
     */
    private void fillEvent(MessageEvent message, SmsInfo smsInfo) {
        String normalizedNumber = phoneNormalizer
                .normalizeWithDefaultRegion(smsInfo.getOriginatingAddress());
        message.setWith(normalizedNumber);
        message.setConversationId(ConversationId.forSingle(normalizedNumber));
        message.setDisplayName(smsInfo.getOriginatingAddress());
        message.setDirection(Event.Direction.INCOMING);
        message.setSource(MessageEvent.Source.SMS);
        message.setStatus(MessageEvent.Status.RECEIVED);
        message.setRead(false);
        // A fresh random UUID on each call, so mapping the same SMS twice gives two different
        // message ids.
        message.setMessageId(String.valueOf(UUID.randomUUID().toString()));
        // The SMS timestamp is in epoch milliseconds, not the time of mapping.
        message.setReceivedAt(new Date(smsInfo.getTimestampMillis()));
    }

    private final EventFactory eventFactory;
    private final MediaSharer  mediaSharer;
    private final PhoneNormalizer phoneNormalizer;
    private final EventRepository smsDatabase;

    @Override
    public MessageEvent map(SmsInfo smsInfo) {
        return convert(smsInfo);
    }
}
