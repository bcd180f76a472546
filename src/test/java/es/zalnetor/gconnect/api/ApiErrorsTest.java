package es.zalnetor.gconnect.api;

import static es.zalnetor.gconnect.AppHost.await;
import static es.zalnetor.gconnect.AppHost.nextActivity;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.Launch;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.bootstrap.login.ui.SuspendedActivity;
import es.zalnetor.gconnect.conversation.timeline.ui.TimelineActivity;
import es.zalnetor.gconnect.upgrades.MandatoryUpgradeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ApiErrorsTest {

    @Test
    public void refreshFailuresReachTheAppsHandlerAsTheirCodesMean() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer backend = AppHost.backend();
        AppHost.signIn(app, "+34600555111");
        // An hour on by the server's clock: the walkthrough's refresh tells the app the server's
        // time, and the app finds its user info stale whenever it comes to the foreground.
        backend.setClockSkew(3600);
        try {
            Activity walkthrough = Launch.startLauncher(app);
            View gotIt = walkthrough.findViewById(R.id.btn_gotit);
            await(() -> gotIt.isShown() ? gotIt : null).performClick();
            Intent timeline = await(() -> shadowOf(app).getNextStartedActivity());

            // 426: this version of the app may no longer be used.
            backend.setAppVersion("99.0", "https://store.example/app", true);
            ActivityController<TimelineActivity> controller = Robolectric.buildActivity(TimelineActivity.class, timeline).setup();
            assertEquals(MandatoryUpgradeActivity.class, nextActivity().getClass());
            backend.setAppVersion(null, null, false);

            // 410: the account is suspended.
            controller.pause();
            backend.getUser("34600555111").status = "SUSPENDED";
            controller.resume();
            assertEquals(SuspendedActivity.class, nextActivity().getClass());
        } finally {
            backend.setClockSkew(0);
            backend.setAppVersion(null, null, false);
        }
    }
}
