/*
 * Outcome of resolving one event. none() marks it NEW with unset identifiers, while of() marks it
 * UPDATE and carries the stored copy's ids and read flag. applyTo copies these onto a message
 * event only for UPDATE, and it also sets the source to CONNECT_SMS.
 */
package es.zalnetor.gconnect.ani.receive.strategy;

import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.MessageEvent;

public final class ReceiveResult {

    enum ResultType {NEW, UPDATE}

    private final ResultType type;
    private final String uuid;
    private final int id;
    private final long smsId;
    private final boolean read;

    public static ReceiveResult none() {
        // null and -1 are the unset markers that applyTo checks before copying a value.
        return new ReceiveResult(ResultType.NEW, null, -1, -1, false);
    }

    public static ReceiveResult of(String uuid, int id, long smsId, boolean read) {
        return new ReceiveResult(ResultType.UPDATE, uuid, id, smsId, read);
    }

    private ReceiveResult(ResultType type, String uuid, int id, long smsId, boolean read) {
        this.type = type;
        this.uuid = uuid;
        this.id = id;
        this.smsId = smsId;
        this.read = read;
    }

    public final ResultType getType() {
        return type;
    }

    public final void applyTo(Event event) {
        if (type != ResultType.NEW && event instanceof MessageEvent) {
            final MessageEvent message = (MessageEvent) event;
            message.setSource(MessageEvent.Source.CONNECT_SMS);

            // If needed, update UUID
            if (uuid != null) {
                message.setUuid(uuid);
            }

            // If needed, update ID
            if (id > 0) {
                message.setId(id);
            }

            // If needed, update SMS ID
            if (-1 != smsId) {
                message.setSmsId(smsId);
            }

            // The read flag is always overwritten, so an UPDATE event takes the stored copy's read
            // state.
            message.setRead(read);
        }
    }
}
