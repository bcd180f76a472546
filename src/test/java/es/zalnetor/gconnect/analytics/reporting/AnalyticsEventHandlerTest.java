package es.zalnetor.gconnect.analytics.reporting;

import static es.zalnetor.gconnect.analytics.Tracked.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.google.gson.JsonObject;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventHandlerTest {

    @Test
    public void signedInUsersEventsReachTheEventServiceWithItsHeaders() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        AppHost.signIn(application, "+34600710003");
        // The signed-in user opens the app: the launcher leads to the walkthrough.
        Launch.startLauncher(application);

        JsonObject event = await(() -> AppHost.backend().getEvents().stream()
                .filter(e -> e.get("path").getAsString().equals("/EVS/events/US/app/Registration flow/1")
                        && e.getAsJsonObject("body").get("phone_number").getAsString().equals("34600710003"))
                .findFirst().orElse(null));
        assertEquals("Walkthrough screen", event.getAsJsonObject("body").get("screen_name").getAsString());
        JsonObject headers = event.getAsJsonObject("headers");
        assertEquals("app", headers.get("X-Component-Name").getAsString());
        assertEquals("3.3.1", headers.get("X-Version-Number").getAsString());
        assertEquals("34600710003", headers.get("X-User-MSISDN").getAsString());
        assertFalse(headers.get("X-External-Transaction-Id").getAsString().isEmpty());
    }
}
