/*
 * Turns an incoming SMS broadcast into one of two actions. For the SMS_RECEIVED action, the body
 * is scanned for a code, which is rebroadcast within this package, and the body is then passed to
 * the SIM change handler. Any other action starts SmsHandlerService with the parsed message, but
 * only when the default-SMS check is on and the body has no web link.
 */
package es.zalnetor.gconnect.ani.receive;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import es.zalnetor.gconnect.ani.DefaultSmsPromotion;
import es.zalnetor.gconnect.ani.SmsInfo;
import es.zalnetor.gconnect.ani.SmsParser;
import es.zalnetor.gconnect.ani.SimChangeHandler;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.StringHelper;

import javax.inject.Inject;

import roboguice.receiver.RoboBroadcastReceiver;

public class SmsReceiver extends RoboBroadcastReceiver {

    private static final String TAG = SmsReceiver.class.getSimpleName();

    @Inject
    private StringHelper textParser;
    @Inject
    private DefaultSmsPromotion defaultSmsPromotion;
    @Inject
    private SmsParser smsReader;
    @Inject
    private SimChangeHandler simChangeHandler;


    @Override
    protected void handleReceive(Context context, Intent intent) {
        // A null result from the parser ends handling here, so nothing is logged, broadcast or
        // started.
        final SmsInfo smsMessage = smsReader.parseIntent(intent);
        if (smsMessage != null) {
            AppLog.logVerbose(TAG, String.format("SMS received from %s",
                    smsMessage.getOriginatingAddress()));
            if ("android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction())) {
                // TextUtils.isEmpty treats both null and an empty code as no PIN, so no broadcast
                // is sent for a body without one.
                String pin = textParser.extractCode(smsMessage.getBody());
                if (!TextUtils.isEmpty(pin)) {
                    Intent broadcast = new Intent("es.zalnetor.connect.action.PIN_DELIVERED", null);
                    // Restricting the broadcast to this package keeps the PIN from reaching other
                    // apps; the permission is the one the PIN screen's receiver asks senders for.
                    broadcast.setPackage(context.getPackageName());
                    broadcast.putExtra("PIN", pin);
                    context.sendBroadcast(broadcast, "es.zalnetor.gconnect.permission.PIN_DELIVERED");
                }

                // Runs for every SMS_RECEIVED message, whether or not a PIN was found.
                simChangeHandler.onVerificationMessageReceived(smsMessage.getBody());
            } else {
                if (defaultSmsPromotion.checkDefaultSms()) {
                    // A body containing a web link never reaches the handler service.
                    if (textParser.containsWlLink(smsMessage.getBody())) {
                        AppLog.logDebug(TAG, "sms contains a weblink - skipping message");
                    } else {
                        Intent smsHandling = new Intent(context, SmsHandlerService.class);
                        // The key must match the one SmsHandlerService reads back; SmsInfo travels
                        // as a Serializable extra.
                        smsHandling.putExtra("es.zalnetor.gconnect.ani.SMS_MESSAGE_EXTRA", smsMessage);
                        context.startService(smsHandling);
                    }
                }
            }
        }
    }
}
