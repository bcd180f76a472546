/*
 * Sends a message through the native layer inside a Callable. Text messages go to
 * tu_message_send_text and images to tu_message_send_image. Each reports its status through a
 * one-slot array that checkApiResult vets before the uuid is returned.
 */
package es.zalnetor.tu.client;

import es.zalnetor.tu.coresdk.tu;
import es.zalnetor.tu.error.SdkException;
import es.zalnetor.tu.request.Message;

import java.util.concurrent.Callable;

final class SendMessageTask {
  private SendMessageTask() {}

  public static Callable create(final CoreBridge coreBridge, final Message message) {
    return new Callable() {
      @Override public final Object call() throws SdkException {
        // Stays null for any content type other than text or image, and then no native call is
        // made.
        String uuid = null;
        if (message.getType() == Message.ContentType.text) {
          int[] result = {170000};
          int length = coreBridge.getSmsEncodingFor(message.getCaption());
          // The bytes use the platform default charset, while the length passed comes from
          // getSmsEncodingFor, not from the byte count.
          uuid = tu.tu_message_send_text(message.getId(), message.getContent(), message.getCaption().getBytes(), null, length,
                  message.getSortOrder(), message.getMessageId(), result);
          coreBridge.checkApiResult(result[0], true);
        } else if (message.getType() == Message.ContentType.image) {
          int[] result = {170000};
          // Images pass a null buffer with length 0 and add the source URL and extra data.
          uuid = tu.tu_message_send_image(message.getId(), message.getContent(), null, 0, message.getSortOrder(),
                  message.getMessageId(), message.getSourceUrl(), message.getExtraData(), result);
          coreBridge.checkApiResult(result[0], true);
        }
        return uuid;
      }
    };
  }
}
