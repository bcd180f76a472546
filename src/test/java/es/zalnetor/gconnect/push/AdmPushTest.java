package es.zalnetor.gconnect.push;

import static es.zalnetor.gconnect.AppHost.await;
import static es.zalnetor.gconnect.platform.CoreTests.inject;

import android.app.Application;
import android.content.Intent;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.rtc.RtcHost;
import es.zalnetor.gconnect.storage.db.EventQuery;
import es.zalnetor.gconnect.storage.db.EventRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import stub.backend.BackendServer;

/** Pushes and registration ids on an Amazon device, which ADM hands to the app. */
@RunWith(RobolectricTestRunner.class)
public class AdmPushTest {

    /** ADM's broadcast reaches the manifest's receiver, whose handler service Android then runs. */
    private static void deliver(Application application, Intent adm) {
        application.sendBroadcast(adm.setPackage(application.getPackageName()).addCategory(application.getPackageName()));
        RtcHost.idle();
        Robolectric.buildIntentService(ConnectAdmMessageHandler.class,
                RtcHost.startedService(application, ConnectAdmMessageHandler.class)).create().handleIntent();
    }

    @Test
    public void textPushFetchesTheNewTextFromTheHistory() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        AppHost.signIn(application, "+34600201101");
        AppHost.backend().addHistoryRecord("+34600555444", "+34600201101", "text", 102, "Sent to the tablet");

        deliver(application, new Intent("com.amazon.device.messaging.intent.RECEIVE")
                .putExtra("aps", "{\"alert\":\"Sent to the tablet\",\"msisdn\":\"+34600555444\"}"));

        EventRepository events = inject(application, EventRepository.class);
        await("the text", () -> events.findEvent(new EventQuery().whereBody("Sent to the tablet")));
    }

    @Test
    public void newRegistrationIdBecomesTheDevicesPushTokenAtTheBackend() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        AppHost.signIn(application, "+34600201102");
        ShadowBuild.setManufacturer("Amazon");

        deliver(application, new Intent("com.amazon.device.messaging.intent.REGISTRATION")
                .putExtra("registration_id", "amzn1.adm.7f3c"));

        BackendServer.User user = AppHost.backend().getUser("+34600201102");
        await("the push token", () -> user.devices.values().stream().anyMatch(device -> device.has("push_token")
                && "adm:amzn1.adm.7f3c".equals(device.get("push_token").getAsString())));
    }
}
