package es.zalnetor.gconnect.platform.ui;

import static org.junit.Assert.assertEquals;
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
}
