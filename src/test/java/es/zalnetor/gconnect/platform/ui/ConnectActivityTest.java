package es.zalnetor.gconnect.platform.ui;

import static es.zalnetor.gconnect.platform.CoreTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.bootstrap.SplashActivity;
import es.zalnetor.gconnect.conversation.timeline.ui.TimelineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ConnectActivityTest {

    @Test
    public void userWhoIsNotSignedInIsSentToTheSplashScreen() {
        Application application = RuntimeEnvironment.getApplication();
        AppHost.setUpDevice(application);
        AppHost.pointAppAtBackend(application);

        // Android stops a launch after onCreate when the activity has finished in it.
        Activity timeline = Robolectric.buildActivity(TimelineActivity.class).create().get();

        Intent next = shadowOf(timeline).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(timeline.isFinishing());
    }

    @Test
    public void signedInUserStaysAndTheScreenWiresTheAppsPartsWhileInFront() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        AppHost.signIn(application, "+34600200401");
        BackendServer.User user = AppHost.backend().getUser("+34600200401");
        boolean tokenBefore = user.devices.values().stream().anyMatch(device -> device.has("push_token"));

        ActivityController<TimelineActivity> timeline = Robolectric.buildActivity(TimelineActivity.class).setup();

        assertFalse(timeline.get().isFinishing());
        assertFalse(tokenBefore);
        // The screen registers the device for pushes: its token reaches the service.
        await("the push token", () -> user.devices.values().stream().anyMatch(device -> device.has("push_token")));
        assertTrue(listens(application, "es.zalnetor.connect.action.VERSION_UPGRADE"));
        assertTrue(listens(application, "es.zalnetor.connect.action.CALL_UPDATE"));
        timeline.pause();
        assertFalse(listens(application, "es.zalnetor.connect.action.VERSION_UPGRADE"));
    }

    private static boolean listens(Application application, String action) {
        return shadowOf(application).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.getIntentFilter().hasAction(action));
    }
}
