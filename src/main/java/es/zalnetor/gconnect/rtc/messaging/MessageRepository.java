/*
 * Storage contract for message events. The dispatch handlers call save before acting on an event
 * and update afterwards. Other methods create text messages, find media by conversation and uuid,
 * and set a status by number, region and message id.
 */
package es.zalnetor.gconnect.rtc.messaging;

import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.model.TextMessage;

public interface MessageRepository {

    TextMessage createTextMessage(String number, String region, String statusString, MessageEvent.Status queued, MessageEvent.Source internal, boolean isGroup);

    MediaMessage findMediaMessage(ConversationId conversationId, String uuid);

    void save(MessageEvent event);

    void updateStatus(String number, String region, String messageId, MessageEvent.Status newStatus);

    void update(MessageEvent event);
}
