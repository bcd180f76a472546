/*
 * Write operations on the device's message store, addressed by message ids, by conversation or by
 * a since-date. AniModule supplies TelephonySmsStore from KitKat on and NoOpMessageRepository
 * below it.
 */
package es.zalnetor.gconnect.ani;

import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.MessageEvent;

import java.util.Date;
import java.util.List;

public interface MessageRepository {

  /**
   * Returns the stored message's SMS id; the no-op implementation returns
   * MessageEvent.INVALID_SMS_ID.
   */
  long storeMessage(MessageEvent messageEvent);

  void updateMessage(MessageEvent messageEvent);

  void updateMessages(List<Event> events);

  void deleteMessagesById(List<String> smsIds, List<String> mmsIds);

  void deleteConversationSince(ConversationId conversationId, Date lastEventDate);

  void markConversationReadSince(ConversationId conversationId, Date lastEventDate);

  void markAllReadSince(Date timestamp);
}
