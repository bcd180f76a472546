package es.zalnetor.gconnect.analytics.push;

import static es.zalnetor.gconnect.analytics.Tracked.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import es.zalnetor.gconnect.push.GcmIntentService;

import com.swrve.sdk.gcm.SwrveGcmIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwrvePushHandlerTest {

    private static Intent deliver(Application application, String swrvePayload) {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.putExtra("message_type", "gcm");
        push.putExtra("event", "promo.spring");
        if (swrvePayload != null) {
            push.putExtra("_p", swrvePayload);
        }
        application.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(application).getNextStartedService();
    }

    @Test
    public void swrvePushGoesToSwrveAndTriggersItsCampaign() {
        Application application = RuntimeEnvironment.getApplication();

        Intent started = deliver(application, "4711");

        assertEquals(SwrveGcmIntentService.class.getName(), started.getComponent().getClassName());
        assertEquals("4711", started.getStringExtra("_p"));
        assertTrue(logs("SwrveSDK").contains("event CampaignTriggerEvent {event=promo.spring}"));
    }

    @Test
    public void otherPushesGoToTheAppsPushService() {
        Application application = RuntimeEnvironment.getApplication();

        for (String payload : new String[] {null, ""}) {
            Intent started = deliver(application, payload);
            assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        }
        assertFalse(logs("SwrveSDK").stream().anyMatch(line -> line.contains("CampaignTriggerEvent")));
    }
}
