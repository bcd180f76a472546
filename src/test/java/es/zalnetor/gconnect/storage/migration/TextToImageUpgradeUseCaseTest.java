package es.zalnetor.gconnect.storage.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.api.models.UserInfo;
import es.zalnetor.gconnect.bootstrap.SplashActivity;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.model.TextMessage;
import es.zalnetor.gconnect.storage.db.EventQuery;
import es.zalnetor.gconnect.storage.db.EventRepository;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

@RunWith(RobolectricTestRunner.class)
public class TextToImageUpgradeUseCaseTest {

    private final Application application = RuntimeEnvironment.getApplication();
    private final RoboInjector injector = RoboGuice.getInjector(application);

    // TODO use the shared sign-in fixture (AppHost) once it exists.
    private void signIn() {
        PreferenceStore preferences = injector.getInstance(PreferenceStore.class);
        preferences.setCountryCode("ES");
        preferences.setLanguage("+34600999888");
        preferences.setUserInfo(new Gson().fromJson("{\"user\":{\"user_id\":\"u-1\",\"password\":\"secret\","
                + "\"status\":\"ACTIVE\",\"user_type\":\"normal\",\"voicemail_status\":true},"
                + "\"config\":{\"service\":{\"refresh\":600,\"max_devices\":3}}}", UserInfo.class));
        preferences.setLogged(true);
    }

    @Test
    public void imagesAnOldBuildSavedAsTextBecomeImageMessagesWhenTheAppComesToTheFront() throws Exception {
        AppHost.setUpDevice(application);
        AppHost.pointAppAtBackend(application);
        signIn();
        PreferenceStore preferences = injector.getInstance(PreferenceStore.class);
        // A user whose data predates image messages: the upgrade has not run yet.
        preferences.setCameraOn(false);
        EventRepository events = injector.getInstance(EventRepository.class);
        TextMessage legacy = new TextMessage(Event.Direction.INCOMING, "+34600111222", "<external-content>"
                + "<mime-type>image/jpeg</mime-type><uri>http://media.example/img/1</uri><caption>look</caption>"
                + "</external-content>");
        legacy.setUuid("legacy-1");
        events.saveEvent(legacy);
        TextMessage text = new TextMessage(Event.Direction.INCOMING, "+34600111222", "just text");
        text.setUuid("text-1");
        events.saveEvent(text);

        Robolectric.buildActivity(SplashActivity.class).create().start();
        long deadline = System.currentTimeMillis() + 10_000;
        while (!preferences.isCameraOn() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue(preferences.isCameraOn());
        Event upgraded = events.findEvent(new EventQuery().whereUuid("legacy-1"));
        assertEquals(Event.EventType.IMAGE, upgraded.getEventType());
        assertEquals("http://media.example/img/1", ((MediaMessage) upgraded).getRemotePath());
        assertEquals(Event.EventType.TEXT, events.findEvent(new EventQuery().whereUuid("text-1")).getEventType());
    }
}
