package es.zalnetor.gconnect.analytics.reporting;

import static es.zalnetor.gconnect.analytics.Tracked.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import es.zalnetor.gconnect.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventHandlerTest {

    @Test
    public void signedInUsersEventsReachTheEventServiceWithItsHeaders() throws Exception {
        AppHost.signIn(RuntimeEnvironment.getApplication(), "+34600710003");

        JsonObject event = await(() -> AppHost.backend().getEvents().stream()
                .filter(e -> e.get("path").getAsString().equals("/EVS/events/US/app/master_device/1")
                        && e.getAsJsonObject("body").get("msisdn").getAsString().equals("34600710003"))
                .findFirst().orElse(null));
        // The sign-in made this device the user's master device.
        assertTrue(event.getAsJsonObject("body").get("master_device").getAsBoolean());
        JsonObject headers = event.getAsJsonObject("headers");
        assertEquals("app", headers.get("X-Component-Name").getAsString());
        assertEquals("3.3.1", headers.get("X-Version-Number").getAsString());
        assertEquals("34600710003", headers.get("X-User-MSISDN").getAsString());
        assertFalse(headers.get("X-External-Transaction-Id").getAsString().isEmpty());
    }
}
