package es.zalnetor.gconnect.analytics.reporting;

import static es.zalnetor.gconnect.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.Launch;

import java.time.Duration;
import java.time.Instant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventHandlerTest {

    @Test
    public void signedInUsersEventsReachTheEventServiceWithItsHeadersOnTheServersClock() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // The server's clock runs an hour ahead of the phone's.
        AppHost.backend().setClockSkew(3600);
        JsonObject event;
        try {
            AppHost.signIn(application, "+34600710003");
            // The signed-in user opens the app: the launcher leads to the walkthrough.
            Launch.startLauncher(application);

            event = await(() -> AppHost.backend().getEvents().stream()
                    .filter(e -> e.get("path").getAsString().equals("/EVS/events/US/app/Registration flow/1")
                            && e.getAsJsonObject("body").get("phone_number").getAsString().equals("34600710003"))
                    .findFirst().orElse(null));
        } finally {
            AppHost.backend().setClockSkew(0);
        }
        assertEquals("Walkthrough screen", event.getAsJsonObject("body").get("screen_name").getAsString());
        JsonObject headers = event.getAsJsonObject("headers");
        assertEquals("app", headers.get("X-Component-Name").getAsString());
        assertEquals("3.3.1", headers.get("X-Version-Number").getAsString());
        assertEquals("34600710003", headers.get("X-User-MSISDN").getAsString());
        assertFalse(headers.get("X-External-Transaction-Id").getAsString().isEmpty());
        // The event is dated by the server's clock.
        Instant dated = Instant.parse(event.getAsJsonObject("body").get("event_datetime").getAsString());
        assertTrue(dated.toString(), Math.abs(Duration.between(Instant.now().plusSeconds(3600), dated).getSeconds()) < 120);
    }
}
