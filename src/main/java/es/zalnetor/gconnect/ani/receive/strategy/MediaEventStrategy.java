/*
 * Finds the other source's copy of an image message by adding its remote path to the shared query.
 */
package es.zalnetor.gconnect.ani.receive.strategy;

import es.zalnetor.gconnect.ani.DefaultSmsPromotion;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.storage.db.EventQuery;
import es.zalnetor.gconnect.storage.db.EventRepository;

final class MediaEventStrategy extends BaseEventStrategy<MediaMessage> {

    private final EventRepository database;

    public MediaEventStrategy(EventRepository database, DefaultSmsPromotion settings) {
        super(settings);
        this.database = database;
    }

    @Override
    public final ReceiveResult resolveMessage(MediaMessage event) {
        final EventQuery query = buildQuery(event)
                .whereRemotePath(event.getRemotePath());

        final MediaMessage duplicated = (MediaMessage) database.findEvent(query);
        if (duplicated == null) {
            return ReceiveResult.none();
        } else {
            // On a match, the stored row id and read flag are kept, while the UUID and SMS id come
            // from whichever copy supplied them.
            return ReceiveResult.of(pickUuid(event, duplicated),
                    duplicated.getId(),
                    pickSmsId(event, duplicated),
                    duplicated.isRead());
        }
    }
}
