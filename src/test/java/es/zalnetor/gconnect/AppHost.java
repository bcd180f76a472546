package es.zalnetor.gconnect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stub.backend.BackendServer;

/**
 * What the app's host gives it here: the device state that a phone always has and Robolectric
 * starts without, the backend stand-in (one per JVM) and the SMS network that carries the
 * backend's texts to the phone.
 */
public final class AppHost {

    /** An SMS that the backend sent, waiting to reach the phone. */
    public static final class Sms {
        public final String to;
        public final String text;

        Sms(String to, String text) {
            this.to = to;
            this.text = text;
        }
    }

    private static final BlockingQueue<Sms> SMS_SENT = new LinkedBlockingQueue<>();
    private static BackendServer backend;

    private AppHost() {
    }

    public static void setUpDevice(Application application) {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 80);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        battery.putExtra(BatteryManager.EXTRA_PLUGGED, 0);
        application.sendStickyBroadcast(battery);
    }

    /** The backend stand-in, started on loopback on first use. */
    public static synchronized BackendServer backend() {
        if (backend == null) {
            try {
                backend = BackendServer.start(0, (phone, text) -> SMS_SENT.add(new Sms(phone, text)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return backend;
    }

    /** Points the app at the backend stand-in through its own setting, the resources host. */
    public static void pointAppAtBackend(Application application) {
        application.getSharedPreferences("persistent_preferences", Context.MODE_PRIVATE).edit()
                .putString("resources_url", backend().getBaseUrl()).commit();
    }

    /**
     * Waits for the next SMS that the backend sends, then delivers it to the phone as the SMS
     * network does: an SMS_RECEIVED broadcast carrying the message's PDU.
     */
    public static Sms receiveSms(Application application, String from) throws InterruptedException {
        Sms sms = SMS_SENT.poll(10, TimeUnit.SECONDS);
        if (sms == null) {
            throw new AssertionError("the backend sent no SMS");
        }
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[] {deliverPdu(from, sms.text)});
        intent.putExtra("format", "3gpp");
        application.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return sms;
    }

    /** A GSM SMS-DELIVER PDU (no SMSC, 7-bit default alphabet) of an ASCII text. */
    static byte[] deliverPdu(String from, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no SMSC address
        pdu.write(0x04); // SMS-DELIVER, no more messages
        String digits = from.replace("+", "");
        pdu.write(digits.length());
        pdu.write(from.startsWith("+") ? 0x91 : 0x81);
        for (int i = 0; i < digits.length(); i += 2) {
            int low = digits.charAt(i) - '0';
            int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
            pdu.write(high << 4 | low);
        }
        pdu.write(0x00); // protocol identifier
        pdu.write(0x00); // data coding: 7-bit default alphabet
        byte[] timestamp = {0x62, 0x21, 0x71, 0x21, 0x00, 0x00, 0x00}; // 2026-12-17 12:00:00 GMT
        pdu.write(timestamp, 0, timestamp.length);
        pdu.write(text.length());
        int buffer = 0;
        int bits = 0;
        for (int i = 0; i < text.length(); i++) {
            buffer |= (text.charAt(i) & 0x7F) << bits;
            bits += 7;
            while (bits >= 8) {
                pdu.write(buffer & 0xFF);
                buffer >>>= 8;
                bits -= 8;
            }
        }
        if (bits > 0) {
            pdu.write(buffer & 0xFF);
        }
        return pdu.toByteArray();
    }
}
