/*
 * Turns a Row that describes a saved MMS image into an incoming, unread MediaMessage of type IMAGE
 * whose media is already marked as downloaded.
 */
package es.zalnetor.gconnect.ani.mms;

import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.EventFactory;
import es.zalnetor.gconnect.model.Mapper;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.normalization.PhoneNormalizer;
import es.zalnetor.gconnect.util.AppLog;

import java.util.Date;
import java.util.UUID;

import javax.inject.Inject;

public class MmsImageMapper  implements Mapper{

    public static final String TAG = MmsImageMapper.class.getSimpleName();

    private final EventFactory eventFactory;
    private final PhoneNormalizer addressNormalizer;

    @Override
    public Object map(Object row) {
        // Unchecked cast: any argument that is not a Row throws ClassCastException.
        return toMediaMessage((Row)row);
    }

    @Inject
    public MmsImageMapper(EventFactory eventFactory, PhoneNormalizer addressNormalizer) {
        this.eventFactory = eventFactory;
        this.addressNormalizer = addressNormalizer;
    }

    public MediaMessage toMediaMessage(Row row) {
        AppLog.logWithArgs(TAG, "map", row.getSmsId(), row.getAddress());
        MediaMessage messageEvent = (MediaMessage) eventFactory.createEvent(Event.EventType.IMAGE);
        // The normalized number identifies the counterpart and the single-party conversation,
        // while the display name below keeps the raw address as received.
        String address = addressNormalizer.normalizeWithDefaultRegion(row.getAddress());
        messageEvent.setWith(address);
        messageEvent.setConversationId(ConversationId.forSingle(address));

        messageEvent.setDisplayName(row.getAddress());

        messageEvent.setDirection(Event.Direction.INCOMING);
        messageEvent.setSource(MessageEvent.Source.MMS);
        messageEvent.setStatus(MessageEvent.Status.RECEIVED);
        messageEvent.setRead(false);

        // A fresh random UUID is made on each call, so mapping the same row twice yields two
        // events with different UUIDs.
        messageEvent.setUuid(String.valueOf(UUID.randomUUID().toString()));
        // The row's long date is taken as epoch milliseconds, as java.util.Date expects.
        messageEvent.setReceivedAt(new Date(row.getDate()));
        messageEvent.setMediaStatus(MediaMessage.MediaStatus.DOWNLOAD_COMPLETED);
        // There is no remote location, because the image exists only at the local path saved
        // earlier; the body is left empty.
        messageEvent.setRemotePath("");
        messageEvent.setLocalPath(row.getPath());
        messageEvent.setBody("");
        messageEvent.setSmsId(row.getSmsId());

        return messageEvent;
    }
}
