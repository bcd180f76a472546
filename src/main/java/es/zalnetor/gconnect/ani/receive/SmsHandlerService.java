/*
 * Runs message processing on the intent service's background worker thread. It reads the SmsInfo
 * that SmsReceiver stored under the extra key and hands it to the injected MessageProcessor.
 */
package es.zalnetor.gconnect.ani.receive;

import android.content.Intent;

import es.zalnetor.gconnect.ani.SmsInfo;

import javax.inject.Inject;

import roboguice.service.RoboIntentService;

public class SmsHandlerService extends RoboIntentService {

    @Inject
    private MessageProcessor processor;

    public SmsHandlerService() {
        super("SmsHandlerService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final SmsInfo sms = (SmsInfo) intent.getSerializableExtra("es.zalnetor.gconnect.ani.SMS_MESSAGE_EXTRA");
        processor.process(sms);
    }
}
