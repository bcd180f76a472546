package es.zalnetor.gconnect.analytics.reporting;

import static es.zalnetor.gconnect.analytics.Tracked.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.analytics.Tracked;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventHandlerTest {

    @Test
    public void signUpScreensReachTheEventServiceWithItsHeaders() throws Exception {
        Tracked.signUp("+34600555666");

        JsonObject event = await(() -> AppHost.backend().getEvents().stream()
                .filter(e -> e.get("path").getAsString().equals("/EVS/events/US/app/Registration flow/1")
                        && e.getAsJsonObject("body").get("screen_name").getAsString().equals("Set password screen"))
                .findFirst().orElse(null));
        assertEquals("34600555666", event.getAsJsonObject("body").get("phone_number").getAsString());
        JsonObject headers = event.getAsJsonObject("headers");
        assertEquals("app", headers.get("X-Component-Name").getAsString());
        assertEquals("3.3.1", headers.get("X-Version-Number").getAsString());
        assertEquals("34600555666", headers.get("X-User-MSISDN").getAsString());
        assertFalse(headers.get("X-External-Transaction-Id").getAsString().isEmpty());
    }
}
