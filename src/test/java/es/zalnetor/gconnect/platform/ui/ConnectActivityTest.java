package es.zalnetor.gconnect.platform.ui;

import static es.zalnetor.gconnect.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.bootstrap.SplashActivity;
import es.zalnetor.gconnect.conversation.ConversationHost;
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

    @Test
    public void backGoesFirstToTheScreensFragmentsAndSoDoNewIntents() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        AppHost.backend().addUser("+34600200402", AppHost.PASSWORD);
        AppHost.backend().addHistoryRecord("+34600200498", "+34600200402", "text", 102, "Hola");
        AppHost.backend().addHistoryRecord("+34600200499", "+34600200402", "text", 102, "Hello");
        ConversationHost host = new ConversationHost(application, "+34600200402");
        try {
            Activity timeline = host.openTimeline();

            // The timeline's action footer is open: Back closes it and the screen stays.
            View footer = timeline.findViewById(R.id.fab_toolbar_layout);
            ConversationHost.click(timeline.findViewById(R.id.fab));
            await("the open footer", () -> footer.getVisibility() == View.VISIBLE);
            timeline.onBackPressed();
            await("the closed footer", () -> footer.getVisibility() != View.VISIBLE);
            assertFalse(timeline.isFinishing());

            // The conversation with one contact is open when a link to another one arrives.
            ConversationHost.click(ConversationHost.row(timeline, "600 20 04 98").findViewById(R.id.timeline_row_content_holder));
            Activity conversation = AppHost.nextActivity();
            ConversationHost.row(conversation, "Hola");
            Intent other = new Intent(conversation.getIntent()).putExtra("es.zalnetor.gconnect.extra.PHONE_NUMBER", "+34600200499");
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(conversation, other);
            ConversationHost.row(conversation, "Hello");
        } finally {
            host.stop();
        }
    }

    private static boolean listens(Application application, String action) {
        return shadowOf(application).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.getIntentFilter().hasAction(action));
    }
}
