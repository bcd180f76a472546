package es.zalnetor.gconnect.ani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.TelephonyManager;
import android.widget.Button;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.Launch;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.ani.warning.SmsWarningActivity;
import es.zalnetor.gconnect.contacts.ContactsHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTelephony;

import roboguice.RoboGuice;

@RunWith(RobolectricTestRunner.class)
public class SmsWarningTest {

    private final Application application = RuntimeEnvironment.getApplication();

    /**
     * Without an account, as the phone's SMS app, the app starts on the warning (its CLOSED
     * state), whose second button is named and offers the change of SMS app.
     */
    @Test
    public void smsAppWithoutAccountIsOfferedTheChangeOfSmsApp() {
        AppHost.setUpDevice(application);
        AppHost.pointAppAtBackend(application);
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(application.getPackageName());

        Activity warning = Launch.startLauncher(application);
        assertEquals(SmsWarningActivity.class, warning.getClass());
        Button change = warning.findViewById(R.id.ani_button_secondary);
        assertEquals(warning.getString(R.string.dialog_logout_ani_button_ok), change.getText().toString());
        change.performClick();
        ShadowActivity.IntentForResult started = shadowOf(warning).getNextStartedActivityForResult();
        assertEquals(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT, started.intent.getAction());
        assertEquals(3, started.requestCode);
    }

    /** As the SMS app, on a SIM it hasn't stored, the app restarts at the warning on its next screen. */
    @Test
    public void smsAppOnAnUnknownSimRestartsAtTheWarning() throws Exception {
        Activity timeline = ContactsHost.signInToTimeline(application, "+34600780002");
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(application.getPackageName());
        shadowOf((TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber("8934071000000000003");
        AppHost.refuseRestartExit();

        assertThrows(SecurityException.class, () -> ContactsHost.openFromDrawer(timeline, R.id.navigation_drawer_item_settings));
        assertEquals(SmsWarningActivity.class.getName(), AppHost.followRestart().getComponent().getClassName());
    }

    /** An empty text while no SIM check is pending doesn't make the device the master device of a SIM it hasn't verified. */
    @Test
    public void emptySmsWithoutPendingCheckLeavesTheSimUnverified() throws Exception {
        ContactsHost.signInToTimeline(application, "+34600780003");
        shadowOf((TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber("8934071000000000004");

        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        // An SMS-DELIVER PDU from 1234 with no text.
        sms.putExtra("pdus", new Object[] {new byte[] {0x00, 0x04, 0x04, (byte) 0x81, 0x21, 0x43, 0x00, 0x00, 0x62, 0x21, 0x71, 0x21, 0x00, 0x00, 0x00, 0x00}});
        sms.putExtra("format", "3gpp");
        application.sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(RoboGuice.getInjector(application).getInstance(SimChangeHandler.class).isStoredSimNumberSame());
    }
}
