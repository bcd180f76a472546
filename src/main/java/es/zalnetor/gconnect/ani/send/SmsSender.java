/*
 * Sends a text SMS through SmsManager and returns the message id used for it, or an empty string
 * when nothing was sent. A send happens only when DefaultSmsPromotion.checkDefaultSms() and
 * NetworkMonitor.isMobileNetworkReady() both return true. The id travels as an extra in a
 * broadcast PendingIntent, which is handed to SmsManager as the sent callback for every part of
 * the message.
 */
package es.zalnetor.gconnect.ani.send;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.text.TextUtils;

import es.zalnetor.gconnect.ani.DefaultSmsPromotion;
import es.zalnetor.tu.network.NetworkMonitor;
import es.zalnetor.tu.util.UuidUtil;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

public final class SmsSender {

  private final SmsManager smsManager;
  private final DefaultSmsPromotion aniState;
  private final Context context;
  private final NetworkMonitor sendPolicy;

  @Inject
  public SmsSender(Context context, DefaultSmsPromotion aniState, SmsManager smsManager,
            NetworkMonitor sendPolicy) {
    this.context = context;
    this.aniState = aniState;
    this.smsManager = smsManager;
    this.sendPolicy = sendPolicy;
  }

  /**
   * This method send an SMS with a random unique id by default.
   *
   * @param to Receipent
   * @param message Text to be send
   * @param messageUuid ConnectUuid customized if needes
   * @return messageUuid, or an empty string if the SMS was not sent
   */
  public final String sendSms(String to, String message, String messageUuid) {
    // Both checks must pass, or the id is replaced by "" at the end. For example, a ready network
    // without the default-SMS check still yields "".
    if (aniState.checkDefaultSms() && sendPolicy.isMobileNetworkReady()) {
      ArrayList<String> parts = smsManager.divideMessage(message);
      // A null or empty caller id is swapped for a random one, so a successful send never returns
      // "".
      if (TextUtils.isEmpty(messageUuid)) {
        messageUuid = UuidUtil.randomUuid();
      }
      Intent intent = new Intent("send.gsm.intent-action");
      intent.putExtra("send.gsm.intent-extra.message-id", messageUuid);
      // The request code is the id's hash code, and FLAG_UPDATE_CURRENT is set. A later send with
      // the same id therefore reuses this PendingIntent and replaces its extras.
      PendingIntent pendingIntent = PendingIntent
          .getBroadcast(context, messageUuid.hashCode(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
      // divideMessage decides the path. A text that fits one SMS gives one part, and longer text
      // gives several.
      boolean isMessageFragmented = parts.size() > 1;
      if (isMessageFragmented) {
        PendingIntent[] pendingIntents = new PendingIntent[parts.size()];
        // Every part gets the same PendingIntent, so each part's sent broadcast carries the same
        // message id.
        Arrays.fill(pendingIntents, pendingIntent);
        ArrayList<PendingIntent> arrayList = new ArrayList<>(Arrays.asList(pendingIntents));
        smsManager.sendMultipartTextMessage(to, null, parts, arrayList, null);
      } else {
        // This reads index 0, which relies on divideMessage returning at least one part.
        String text = parts.get(0);
        smsManager.sendTextMessage(to, null, text, pendingIntent, null);
      }
    } else {
      messageUuid = "";
    }
    return messageUuid;
  }

  /**
   * True when the default-SMS check passes but the network is not ready. That is the one case
   * where sendSms returns "" only because of the network.
   */
  public final boolean isWaitingForMobileNetwork() {
    return aniState.checkDefaultSms() && !sendPolicy.isMobileNetworkReady();
  }
}
