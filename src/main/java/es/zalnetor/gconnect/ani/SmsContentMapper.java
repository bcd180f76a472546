/*
 * Turns a message event into the column values of an SMS provider row. The address falls back to
 * "+" plus the counterpart's number when there is no display name. Media messages store their
 * remote path followed by the text in the body.
 */
package es.zalnetor.gconnect.ani;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.os.Build;
import android.text.TextUtils;

import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.Mapper;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.model.TextMessage;

/**
 * This class maps an SMS message into an {@link android.content.ContentValues} object.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public final class SmsContentMapper implements Mapper<ContentValues, Event> {
  @Override public final ContentValues map(Event event) {
    MessageEvent messageEvent = (MessageEvent) event;
    ContentValues values = new ContentValues();

    String addressValue = messageEvent.getDisplayName();
    values.put("address", TextUtils.isEmpty(addressValue) ? "+" + messageEvent.getWith() : addressValue);

    String bodyValue;
    if (event instanceof TextMessage) {
      bodyValue = messageEvent.getBody();
    } else {
      // With a null body the stored value is the remote path followed by a single space.
      String textAux = messageEvent.getBody() != null ? messageEvent.getBody() : "";
      bodyValue = ((MediaMessage) messageEvent).getRemotePath() + " " + textAux;
    }
    values.put("body", bodyValue);

    values.put("date", messageEvent.getReceived().getTime());

    values.put("read", messageEvent.isRead() ? 1 : 0);
    // seen is always 1, while read follows the event.
    values.put("seen", 1);

    // Incoming messages get 1 and outgoing ones get 2. An outgoing message with an error status
    // gets 5, and one that is SENDING or PENDING gets 6. For example, an outgoing PENDING message
    // without an error gives 6.
    int messageType = 1;
    if (messageEvent.getDirection() != Event.Direction.INCOMING) {
      messageType = 2;
      MessageEvent.Status status = messageEvent.getStatus();
      if (status.isError()) {
        messageType = 5;
      } else {
        switch (status) {
          case SENDING:
          case PENDING:
            messageType = 6;
            break;
        }
      }
    }
    values.put("type",  messageType);

    // The id column is set only when the event already carries a valid SMS id.
    if (messageEvent.getSmsId() != MessageEvent.INVALID_SMS_ID) {
      values.put("_id", messageEvent.getSmsId());
    }

    return values;
  }
}
