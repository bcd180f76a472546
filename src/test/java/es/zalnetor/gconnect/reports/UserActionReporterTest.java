package es.zalnetor.gconnect.reports;

import static es.zalnetor.gconnect.analytics.Tracked.logs;
import static org.junit.Assert.assertTrue;

import es.zalnetor.gconnect.analytics.Tracked;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserActionReporterTest {

    @Test
    public void splashReportsTheAppVersionToGoogleAnalyticsAndTheAppOpenToMoPub() {
        Tracked.startApp();

        assertTrue(logs("GAv4").stream().anyMatch(hit -> hit.contains("&t=screenview") && hit.contains("&cd3=3.3.1")));
        assertTrue(logs("MoPub").contains("app open reported for es.zalnetor.gconnect"));
    }
}
