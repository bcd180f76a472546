package es.zalnetor.gconnect.storage.migration;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.Launch;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.model.TextMessage;
import es.zalnetor.gconnect.storage.db.EventQuery;
import es.zalnetor.gconnect.storage.db.EventRepository;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

@RunWith(RobolectricTestRunner.class)
public class TextToImageUpgradeUseCaseTest {

    private final Application application = RuntimeEnvironment.getApplication();
    private final RoboInjector injector = RoboGuice.getInjector(application);

    @Test
    public void imagesAnOldBuildSavedAsTextBecomeImageMessagesWhenTheWalkthroughSyncs() throws Exception {
        AppHost.signIn(application, "+34611000301");
        PreferenceStore preferences = injector.getInstance(PreferenceStore.class);
        // A user whose data predates image messages: the upgrade has not run yet.
        preferences.setMediaImageMigrated(false);
        EventRepository events = injector.getInstance(EventRepository.class);
        TextMessage legacy = new TextMessage(Event.Direction.INCOMING, "+34600111222", "<external-content>"
                + "<mime-type>image/jpeg</mime-type><uri>http://media.example/img/1</uri><caption>look</caption>"
                + "</external-content>");
        legacy.setUuid("legacy-1");
        events.saveEvent(legacy);
        TextMessage text = new TextMessage(Event.Direction.INCOMING, "+34600111222", "just text");
        text.setUuid("text-1");
        events.saveEvent(text);

        // The app opened again shows the walkthrough, which refreshes the user's status and syncs.
        Launch.startLauncher(application);
        AppHost.await(() -> preferences.isMediaImageMigrated() ? Boolean.TRUE : null);

        Event upgraded = events.findEvent(new EventQuery().whereUuid("legacy-1"));
        assertEquals(Event.EventType.IMAGE, upgraded.getEventType());
        assertEquals("http://media.example/img/1", ((MediaMessage) upgraded).getRemotePath());
        assertEquals(Event.EventType.TEXT, events.findEvent(new EventQuery().whereUuid("text-1")).getEventType());
    }
}
