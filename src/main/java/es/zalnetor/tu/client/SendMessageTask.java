package es.zalnetor.tu.client;

import es.zalnetor.tu.coresdk.tu;
import es.zalnetor.tu.error.SdkException;
import es.zalnetor.tu.sdk.middleware.api.request.Message;

import java.util.concurrent.Callable;

final class SendMessageTask {
  private SendMessageTask() {}

  public static Callable create(final CoreBridge coreBridge, final Message message) {
    return new Callable() {
      @Override public final Object call() throws SdkException {
        // Any type other than text or image sends nothing and returns null.
        String uuid = null;
        if (message.getType() == Message.Type.text) {
          // Preset to 170000, the value checkApiResult sees if the native call leaves it
          // unchanged.
          int[] result = {170000};
          int length = coreBridge.getTextLength(message.getText());
          // The bytes use the platform default charset, while the length passed comes from
          // getTextLength, not from the byte count.
          uuid = tu.tu_message_send_text(message.getFrom(), message.getTo(), message.getText().getBytes(), null, length,
                  message.getConversationId(), message.getMessageId(), result);
          coreBridge.checkApiResult(result[0], true);
        } else if (message.getType() == Message.Type.image) {
          int[] result = {170000};
          uuid = tu.tu_message_send_image(message.getFrom(), message.getTo(), null, 0, message.getConversationId(),
                  message.getMessageId(), message.getImagePath(), message.getThumbnailPath(), result);
          coreBridge.checkApiResult(result[0], true);
        }
        return uuid;
      }
    };
  }
}
