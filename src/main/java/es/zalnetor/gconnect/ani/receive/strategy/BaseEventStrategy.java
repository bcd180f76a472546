/*
 * Shared matching logic for message events that may arrive twice: once over SMS and once from the
 * CONNECT source. resolve answers NEW at once for group events, when the default-SMS check is off,
 * or when the event predates the last check. Otherwise the subclass's resolveMessage searches with
 * buildQuery for the other source's copy within fifteen seconds, and it merges identifiers with
 * pickUuid and pickSmsId.
 */
package es.zalnetor.gconnect.ani.receive.strategy;

import es.zalnetor.gconnect.ani.DefaultSmsPromotion;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.storage.db.EventQuery;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public abstract class BaseEventStrategy<T extends MessageEvent> implements EventStrategy {

    // time tolerance when looking for the same message received through the other source
    private static final long WINDOW_MILLIS = TimeUnit.SECONDS.toMillis(15);
    private final DefaultSmsPromotion settings;

    /**
     * Check if {@code event} has already been received and resolve some internal IDs.
     */
    abstract ReceiveResult resolveMessage(T event);

    protected BaseEventStrategy(DefaultSmsPromotion settings) {
        this.settings = settings;
    }

    @Override
    public ReceiveResult resolve(Event event) {
        final MessageEvent messageEvent = (MessageEvent) event;
        boolean checkDefaultSms = settings.checkDefaultSms()
                && settings.getLastCheckTimestamp().compareTo(event.getReceived()) <= 0;
        // none() has type NEW, so the batcher saves such events as new without any duplicate
        // lookup.
        if (event.isGroup() || !checkDefaultSms) {
            return ReceiveResult.none();
        } else {
            return resolveMessage((T) messageEvent);
        }
    }

    static EventQuery buildQuery(MessageEvent event) {
        final EventQuery query = new EventQuery()
                .whereDirection(event.getDirection())
                .whereWith(event.getWith())
                .whereTextSource(event.getSource().equals(MessageEvent.Source.CONNECT)
                        ? MessageEvent.Source.SMS
                        : MessageEvent.Source.CONNECT);

        // The window is symmetric. For an event received at 100000 ms, candidates must fall
        // between 85000 and 115000 ms.
        return query.whereReceivedBefore(new Date(event.getReceived().getTime() + WINDOW_MILLIS))
                .whereReceivedAfter(new Date(event.getReceived().getTime() - WINDOW_MILLIS))
                .whereEventType(event.getEventType());
    }

    /**
     * Keeps the SMS id from the copy that came over SMS: the received one if its source is SMS,
     * else the stored one.
     */
    protected static long pickSmsId(MessageEvent received, MessageEvent cached) {
        final Long smsId = cached.getSmsId();
        return MessageEvent.Source.SMS.equals(received.getSource())
                ? received.getSmsId()
                : smsId;
    }

    /**
     * Mirrors pickSmsId for UUIDs, which are taken from the CONNECT copy.
     */
    protected static String pickUuid(MessageEvent received, MessageEvent cached) {
        final String uuid = cached.getUuid();
        return MessageEvent.Source.CONNECT.equals(received.getSource())
                ? received.getUuid()
                : uuid;
    }
}
