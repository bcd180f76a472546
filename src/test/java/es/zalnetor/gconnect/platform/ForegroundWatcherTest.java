package es.zalnetor.gconnect.platform;

import static es.zalnetor.gconnect.AppHost.await;
import static es.zalnetor.gconnect.platform.CoreTests.inject;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.conversation.timeline.ui.TimelineActivity;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.TextMessage;
import es.zalnetor.gconnect.storage.db.EventQuery;
import es.zalnetor.gconnect.storage.db.EventRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForegroundWatcherTest {

    @Test
    public void comingBackToTheAppSyncsTheHistory() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        CoreTests.Screens screens = CoreTests.Screens.follow(application);
        AppHost.signIn(application, "+34600200001");
        String callId = AppHost.backend().addHistoryRecord("+34600200999", "+34600200001", "text", 0, "see you at 8");
        EventRepository events = inject(application, EventRepository.class);

        // The user leaves the app, then comes back to it through the timeline.
        screens.leaveApp();
        Robolectric.buildActivity(TimelineActivity.class).setup();

        Event event = await("the message from the history", () -> events.findEvent(new EventQuery().whereUuid(callId)));
        assertEquals("see you at 8", ((TextMessage) event).getBody());
    }
}
