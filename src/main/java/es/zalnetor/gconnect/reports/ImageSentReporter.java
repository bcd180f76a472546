/*
 * Looks up a stored message event and calls MediaReports.reportMediaSent only when that event is
 * an outgoing image whose status is SENT.
 */
package es.zalnetor.gconnect.reports;

import android.text.TextUtils;

import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.storage.db.EventQuery;
import es.zalnetor.gconnect.storage.db.EventRepository;

import javax.inject.Inject;

public final class ImageSentReporter {

    private final EventRepository storage;
    private final MediaReports listener;

    @Inject
    public ImageSentReporter(EventRepository storage, MediaReports listener) {
        this.storage = storage;
        this.listener = listener;
    }

    public final void checkImageSent(String msgId, String uuid) {
        EventQuery query = new EventQuery();
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the uuid lookup.
        // When both ids are present, msgId wins.
        if (TextUtils.isEmpty(msgId)) {
            query = query.whereUuid(uuid);
        } else {
            query = query.whereMsgId(msgId);
        }
        MessageEvent event = (MessageEvent) storage.findEvent(query);
        // A missing event makes this false before any getter runs, so nothing is reported.
        boolean isImageSent = event != null && event.getEventType() == Event.EventType.IMAGE
                && event.getDirection() == Event.Direction.OUTGOING
                && event.getStatus() == MessageEvent.Status.SENT;
        if (isImageSent) {
            listener.reportMediaSent();
        }
    }
}
