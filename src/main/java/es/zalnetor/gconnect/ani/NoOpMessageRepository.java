/*
 * Message repository used below KitKat that stores nothing and ignores every update, delete and
 * mark-read call.
 */
package es.zalnetor.gconnect.ani;

import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.MessageEvent;

import java.util.Date;
import java.util.List;

public final class NoOpMessageRepository implements MessageRepository {
  @Override public final long storeMessage(MessageEvent event) {
    // No row is written, so the only thing it can return is the invalid id, which SmsContentMapper
    // treats as having no _id.
    return MessageEvent.INVALID_SMS_ID;
  }

  @Override public final void updateMessage(MessageEvent event) {

  }

  @Override public final void updateMessages(List<Event> events) {

  }

  @Override public final void deleteMessagesById(List<String> smsIds,
      List<String> mmsIds) {

  }

  @Override public final void deleteConversationSince(ConversationId conversationId, Date date) {

  }

  @Override public final void markConversationReadSince(ConversationId conversationId, Date date) {

  }

  @Override public final void markAllReadSince(Date timestamp) {

  }
}
