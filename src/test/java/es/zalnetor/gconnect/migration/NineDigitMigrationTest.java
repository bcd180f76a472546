package es.zalnetor.gconnect.migration;

import static es.zalnetor.gconnect.platform.CoreTests.idle;
import static es.zalnetor.gconnect.platform.CoreTests.inject;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.push.GcmIntentService;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.XorCipher;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NineDigitMigrationTest {

    @Test
    public void theMigrationPushMovesTheAccountToItsNewNumberAndSipPassword() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        AppHost.signIn(application, "+34600200901");
        PreferenceStore preferences = inject(application, PreferenceStore.class);

        // The service sends the new SIP password enciphered with the current one.
        String sealed = Base64.getEncoder().encodeToString(
                XorCipher.xor(preferences.getSipPassword(), "n3wSipPass").getBytes(StandardCharsets.UTF_8));
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(application.getPackageName());
        push.putExtra("meta", "{\"comm_type\":\"number_migration\",\"msisdn\":\"+34900200901\",\"sip_password\":\"" + sealed + "\"}");
        application.sendOrderedBroadcast(push, null);
        idle();
        Intent service = shadowOf(application).getNextStartedService();
        while (!GcmIntentService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(application).getNextStartedService();
        }
        Robolectric.buildIntentService(GcmIntentService.class, service).create().handleIntent();

        assertEquals("+34900200901", preferences.getUsername());
        assertEquals("n3wSipPass", preferences.getSipPassword());
    }
}
