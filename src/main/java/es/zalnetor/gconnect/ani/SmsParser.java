/*
 * Joins the message bodies of all PDUs in an SMS Intent into one SmsInfo. Sender, timestamp and
 * class come from the last PDU parsed. It returns null when the Intent has no extras or no pdus
 * entry.
 */
package es.zalnetor.gconnect.ani;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;

/**
 * Parses the SMS PDUs in an Intent's extras and returns a simplified
 * version of the data.
 */
final public class SmsParser {
  public final SmsInfo parseIntent(final Intent intent) {
    SmsInfo message = null;
    Bundle extras = intent.getExtras();
    if (extras != null) {
      Object[] pdus = (Object[]) extras.get("pdus");
      if (pdus != null) {
        StringBuilder body = new StringBuilder();
        SmsMessage sms = null;
        for (Object pdu : pdus) {
          // From Android M the PDU format string from the extras is passed along, so the platform
          // can decode the PDU encoding.
          if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sms = SmsMessage.createFromPdu((byte[]) pdu, extras.getString("format"));
          } else {
            sms = SmsMessage.createFromPdu((byte[]) pdu);
          }
          // Bodies are appended in array order; for example, parts "Hel" and "lo" give "Hello".
          body.append(sms.getMessageBody());
        }
        String bodyStr = body.toString();
        String originatingAddress = sms.getOriginatingAddress();
        long timestampMillis = sms.getTimestampMillis();
        SmsInfo.MessageClass messageClass = parseMessageClass(sms.getMessageClass());
        message = new SmsInfo(bodyStr, originatingAddress, timestampMillis, messageClass);
      }
    }
    return message;
  }

  private SmsInfo.MessageClass parseMessageClass(SmsMessage.MessageClass messageClass) {
    switch (messageClass) {
      case CLASS_0:
        return SmsInfo.MessageClass.CLASS_0;
      case CLASS_1:
        return SmsInfo.MessageClass.CLASS_1;
      // UNKNOWN is treated as class 1, and any other class falls through to UNSUPPORTED.
      case UNKNOWN:
        return SmsInfo.MessageClass.CLASS_1;
    }
    return SmsInfo.MessageClass.UNSUPPORTED;
  }
}
