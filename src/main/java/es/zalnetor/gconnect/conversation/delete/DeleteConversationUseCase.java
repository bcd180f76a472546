/*
 * Turns a DeleteRequest into a list of uuids, marks the matching events read in storage and sends
 * their read status to the server. A request with a uuid uses just that uuid. Otherwise unread
 * uuids are collected per event type, from one conversation or, when the conversation id is null,
 * from all of them. Images found are counted into media reports. Storage and the server are
 * touched only when at least one uuid was found.
 */
package es.zalnetor.gconnect.conversation.delete;

import es.zalnetor.gconnect.model.Event.EventType;
import es.zalnetor.gconnect.model.UseCase;
import es.zalnetor.gconnect.reports.MediaReports;
import es.zalnetor.gconnect.storage.db.EventRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public final class DeleteConversationUseCase implements UseCase {
    private final DeleteEventsUseCase eventDeleter;
    private final MarkAsReadUseCase markAsRead;
    private final MediaReports reports;
    private final EventRepository storage;

    @Override
    public final Result execute(Object data) {
        return deleteConversation((DeleteRequest) data);
    }

    @Inject
    public DeleteConversationUseCase(EventRepository storage, DeleteEventsUseCase eventDeleter, MarkAsReadUseCase markAsRead, MediaReports reports) {
        this.storage = storage;
        this.eventDeleter = eventDeleter;
        this.markAsRead = markAsRead;
        this.reports = reports;
    }

    public final Result<Void> deleteConversation(DeleteRequest deleteRequest) {
        // Replaced by an immutable singleton on the uuid branch; addAll runs only on the other
        // branch.
        List uuids = new ArrayList();
        if (deleteRequest.getUuid() != null) {
            uuids = Collections.singletonList(deleteRequest.getUuid());
        } else {
            for (EventType eventType : deleteRequest.getEventTypes()) {
                List<String> collection;
                if (deleteRequest.getConversationId() == null) {
                    collection = this.storage.findUnreadUuidsByType(eventType);
                    uuids.addAll(collection);
                } else {
                    collection = this.storage.findUnreadUuids(deleteRequest.getConversationId(), eventType);
                    uuids.addAll(collection);
                }
                // Each unread image found counts once, so three unread images give three
                // reportMediaRead calls.
                if (eventType == EventType.IMAGE) {
                    countImageReports(collection.size());
                }
            }
        }
        // With no uuids found, neither storage nor the server is contacted.
        if (!uuids.isEmpty()) {
            // The original request, not the uuid list, is passed on, so the local update reapplies
            // the same selection: the uuid, or conversation plus types.
            this.eventDeleter.deleteEvents(deleteRequest);
            this.markAsRead.markAsRead(uuids);
        }
        return Result.valid(null);
    }

    /**
     * Calls reportMediaRead once per image; zero or a negative count calls nothing.
     */
    private void countImageReports(int numberOfImagesToRemove) {
        int index = 0;
        while (index < numberOfImagesToRemove) {
            this.reports.reportMediaRead();
            index++;
        }
    }
}
