/*
 * Finds the other source's copy of a text message by matching its body on top of the shared query,
 * then merges identifiers the same way the media strategy does.
 */
package es.zalnetor.gconnect.ani.receive.strategy;

import es.zalnetor.gconnect.ani.DefaultSmsPromotion;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.model.TextMessage;
import es.zalnetor.gconnect.storage.db.EventQuery;
import es.zalnetor.gconnect.storage.db.EventRepository;

final class TextEventStrategy extends BaseEventStrategy {

    private final EventRepository database;

    @Override
    final ReceiveResult resolveMessage(MessageEvent event) {
        // Because the superclass is used as a raw type, resolveMessage accepts any MessageEvent,
        // so a non-text message would throw ClassCastException here.
        final TextMessage message = (TextMessage) event;
        final EventQuery query = buildQuery(message)
                .whereBody(message.getBody());
        final TextMessage duplicated = (TextMessage) database.findEvent(query);
        if (duplicated == null) {
            return ReceiveResult.none();
        } else {
            return ReceiveResult.of(pickUuid(message, duplicated),
                    duplicated.getId(),
                    pickSmsId(message, duplicated),
                    duplicated.isRead());
        }
    }

    public TextEventStrategy(EventRepository database, DefaultSmsPromotion settings) {
        super(settings);
        this.database = database;
    }
}
