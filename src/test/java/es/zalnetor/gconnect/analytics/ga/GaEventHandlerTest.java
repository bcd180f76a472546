package es.zalnetor.gconnect.analytics.ga;

import static es.zalnetor.gconnect.analytics.Tracked.logs;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.analytics.Tracked;
import es.zalnetor.gconnect.reports.UserActionReporter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;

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

    @Test
    public void signInSetsTheUserDimensionsAndLogoutClearsThem() throws Exception {
        AppHost.signIn(RuntimeEnvironment.getApplication(), "+34600710004");

        String userId = AppHost.backend().getUser("34600710004").userId;
        List<String> hits = logs("GAv4");
        assertTrue(hits.stream().anyMatch(hit -> hit.contains("&uid=" + userId) && hit.contains("&cd2=" + userId)));
        for (String dimension : new String[] {"&cd1=US", "&cd4=NORMAL", "&cd6=Home"}) {
            assertTrue(dimension, hits.stream().anyMatch(hit -> hit.contains(dimension)));
        }

        // What the session cleaner reports first when the user logs out.
        RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(UserActionReporter.class).reportLogout();
        List<String> after = logs("GAv4").subList(hits.size(), logs("GAv4").size());
        assertTrue(after.toString(), after.stream().anyMatch(hit -> hit.contains("&cd2=null")));
        assertFalse(after.get(after.size() - 1).contains("&uid="));
    }
}
