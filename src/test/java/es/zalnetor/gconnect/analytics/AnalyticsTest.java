package es.zalnetor.gconnect.analytics;

import static es.zalnetor.gconnect.AppHost.await;
import static es.zalnetor.gconnect.analytics.Tracked.count;
import static es.zalnetor.gconnect.analytics.Tracked.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.Context;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.analytics.firebase.EventTracker;
import es.zalnetor.gconnect.bootstrap.SplashActivity;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void appStartSetsUpTheTrackersAndReportsTheSettingsOnce() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(logs("SwrveSDK").contains("instance for app 0"));
        assertTrue(logs("AppsFlyer").contains("tracking started for " + application.getPackageName()));

        Tracked.startApp();

        SharedPreferences evs = application.getSharedPreferences("evs_preferences", Context.MODE_PRIVATE);
        assertEquals("3.3.1", evs.getString("appVersion", null));
        assertEquals("US", evs.getString("countryCode", null));
        // The environment the app then selects from the backend becomes the EVS server.
        await(() -> AppHost.backend().getBaseUrl().equals(evs.getString("serverApiUrl", null)));
        // Two activities resumed; the settings went out once.
        assertEquals(1, count("SwrveSDK", "user update {app.version=Version 3.3.1.11}"));
        assertEquals(1, count("SwrveSDK", "user update {user.security=password}"));
        assertEquals(1, count(EventTracker.class.getName(), "SecurityAttribute: password (user_security, password)"));
    }

    @Test
    public void activityLifecycleReachesSwrve() {
        Application application = RuntimeEnvironment.getApplication();
        AppHost.setUpDevice(application);
        AppHost.pointAppAtBackend(application);
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        splash.get().onLowMemory();
        splash.pause().stop().destroy();

        assertEquals(Arrays.asList("create SplashActivity", "resume SplashActivity", "low memory", "pause",
                "destroy SplashActivity"), logs("SwrveSDK").stream()
                .filter(line -> line.matches("(create|resume|pause|destroy|low memory).*"))
                .collect(Collectors.toList()));
    }

    @Test
    public void theUsersPushIdReinitialisesAnalyticsWithoutStackingHandlers() throws Exception {
        AppHost.signIn(RuntimeEnvironment.getApplication(), "+34600710002");

        // The sign-in's user info carried the push sender id: analytics started again with it.
        assertEquals(1, count("SwrveInitializer", "Swrve initializing. Push: backend-stand-in Id: 0"));
        // The bus handlers were replaced, not added to: the activation, tracked after that, went out once.
        assertEquals(1, logs("AppsFlyer").stream().filter(line -> line.startsWith("event af_complete_activation ")).count());
    }
}
