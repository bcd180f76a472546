/*
 * Moves the account to a new phone number. finishMigration stores the number as the username,
 * records it in analytics, replaces the SIP and API passwords, and asks the RTC client to reload
 * its configuration. processNineDigitMigration takes both values from a push session: it
 * Base64-decodes the group and passes it through XorCipher.xor with the stored SIP password.
 * migrate takes both values as given.
 */
package es.zalnetor.gconnect.migration;

import android.os.SystemClock;
import android.util.Base64;

import es.zalnetor.gconnect.analytics.Analytics;
import es.zalnetor.gconnect.analytics.attributes.MsisdnAttribute;
import es.zalnetor.gconnect.push.message.CommSession;
import es.zalnetor.gconnect.rtc.RtcServiceManager;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.XorCipher;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class NineDigitMigrationHandler {

    private static final String tag = NineDigitMigrationHandler.class.getSimpleName();
    private final PreferenceStore preferences;
    private final RtcServiceManager rtcClient;
    private final Analytics analytics;

    @Inject
    public NineDigitMigrationHandler(PreferenceStore preferences, RtcServiceManager rtcClient, Analytics analytics) {
        this.preferences = preferences;
        this.rtcClient = rtcClient;
        this.analytics = analytics;
    }

    public void processNineDigitMigration(CommSession session) {
        AppLog.logWithArgs(tag, "processNineDigitMigrationNotification", session.getRemoteId());
        // A session missing either the group or the remote id is ignored without a log entry.
        if (session.getGroup() != null && session.getRemoteId() != null) { //encoded sip password -> new sphone number
            try { // base64 decode and decrypt

                byte[] data = Base64.decode(session.getGroup(), Base64.DEFAULT);
                // Only the UnsupportedEncodingException from this UTF-8 conversion is caught here.
                // Base64.decode's IllegalArgumentException on malformed input propagates to the
                // caller.
                String cypheredPass = new String(data, "UTF-8");

                // The stored password read here must still be the old one, since finishMigration
                // overwrites it afterwards.
                String sipPass = XorCipher.xor(preferences.getSipPassword(), cypheredPass);
                finishMigration(session.getRemoteId(), sipPass);
            } catch (UnsupportedEncodingException e) {
                AppLog.logError(tag, "Unable to decode sip password");
            }
        }
    }

    public void migrate(String newPhoneNumber, String sipPassword) {
        finishMigration(newPhoneNumber, sipPassword);
    }


    private void finishMigration(String destPhone, String sipPassword) {
        // Blocks the calling thread for 2000 ms before any preference is changed.
        SystemClock.sleep(TimeUnit.SECONDS.toMillis(2));
        preferences.setUsername(destPhone);
        // Reads the username back after storing it, so analytics receives the persisted value.
        analytics.trackAttribute(new MsisdnAttribute(preferences.getUsername()));
        preferences.setSipPassword(sipPassword);
        // The API password is set to the same value as the SIP password.
        preferences.setApiPassword(sipPassword);
        // Comes last, after the username and both passwords are stored.
        rtcClient.updateConfig();
    }
}
