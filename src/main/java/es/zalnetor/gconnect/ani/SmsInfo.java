/*
 * Immutable, serializable summary of a received SMS: the joined body, the sender, the timestamp in
 * milliseconds and a reduced message class. SmsParser builds it from the PDUs in an Intent.
 */
package es.zalnetor.gconnect.ani;

import java.io.Serializable;

final public class SmsInfo implements Serializable {
  /**
   * UNSUPPORTED covers every platform class that SmsParser does not map to CLASS_0 or CLASS_1.
   */
  public enum MessageClass {UNSUPPORTED, CLASS_0, CLASS_1}

  private final String originatingAddress;
  private final long timestampMillis;
  private final String body;
  private final MessageClass messageClass;

  public SmsInfo(String body, String originatingAddress,
                 long timestampMillis, MessageClass messageClass) {
    this.body = body;
    this.originatingAddress = originatingAddress;
    this.timestampMillis = timestampMillis;
    this.messageClass = messageClass;
  }

  public final String getBody() {
    return body;
  }

  public final String getOriginatingAddress() {
    return originatingAddress;
  }

  public final long getTimestampMillis() {
    return timestampMillis;
  }

  public final MessageClass getMessageClass() {
    return messageClass;
  }
}
