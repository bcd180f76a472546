package es.zalnetor.gconnect.analytics.ga;

import static es.zalnetor.gconnect.analytics.Tracked.logs;
import static org.junit.Assert.assertTrue;

import es.zalnetor.gconnect.analytics.Tracked;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GaEventHandlerTest {

    @Test
    public void welcomeScreenIsReportedToGoogleAnalytics() {
        Tracked.startApp();

        List<String> hits = logs("GAv4");
        assertTrue(hits.toString(), hits.stream().anyMatch(hit -> hit.contains("&t=screenview") && hit.contains("&cd=First screen")));
        assertTrue(hits.toString(), hits.stream().anyMatch(hit -> hit.contains("&t=event") && hit.contains("&ec=Brand")
                && hit.contains("&ea=Branding first screen") && hit.contains("&el=Home") && hit.contains("&ev=1")));
    }
}
