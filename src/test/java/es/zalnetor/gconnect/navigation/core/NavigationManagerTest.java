package es.zalnetor.gconnect.navigation.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.Launch;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.about.ui.AboutActivity;
import es.zalnetor.gconnect.conversation.timeline.ui.TimelineActivity;
import es.zalnetor.gconnect.navigation.builders.AboutDestinationImpl;
import es.zalnetor.gconnect.navigation.builders.ContactEditNavigationBuilder;
import es.zalnetor.gconnect.navigation.builders.DeviceDetailsNavigationBuilder;
import es.zalnetor.gconnect.navigation.builders.TimelineNavigationBuilder;
import es.zalnetor.gconnect.navigation.builders.WebViewNavigationBuilder;
import es.zalnetor.gconnect.navigation.request.handler.ActivityOptionsBuilder;
import es.zalnetor.gconnect.settings.devices.DeviceDetailsActivity;
import es.zalnetor.gconnect.settings.social.WebViewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import roboguice.RoboGuice;

@RunWith(RobolectricTestRunner.class)
public class NavigationManagerTest {

    private AppCompatActivity screen;
    private NavigationManager navigator;
    private ShadowActivity started;

    /** The app started to its first screen, whose navigation manager the tests drive. */
    @Before
    public void startTheApp() {
        Application application = RuntimeEnvironment.getApplication();
        AppHost.setUpDevice(application);
        AppHost.pointAppAtBackend(application);
        screen = (AppCompatActivity) Launch.startLauncher(application);
        navigator = RoboGuice.getInjector(screen).getInstance(NavigationManager.class);
        started = shadowOf(screen);
        while (started.getNextStartedActivity() != null) {
            // Only what the navigations below start counts.
        }
    }

    /** Each kind of options goes to its handler: activities, for a result, intents, fragments. */
    @Test
    public void optionsAreRoutedToTheirHandler() {
        navigator.navigate(new TimelineNavigationBuilder().asNewTask().build()).execute();
        Intent timeline = started.getNextStartedActivity();
        assertEquals(TimelineActivity.class.getName(), timeline.getComponent().getClassName());
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(newTask, timeline.getFlags() & newTask);

        navigator.navigate(new AboutDestinationImpl().getOptions()).execute();
        Intent about = started.getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, about.getFlags());

        navigator.navigate(new DeviceDetailsNavigationBuilder().withDeviceId("d-1").withLoggedIn(true).build()).execute();
        ShadowActivity.IntentForResult details = started.getNextStartedActivityForResult();
        assertEquals(DeviceDetailsActivity.class.getName(), details.intent.getComponent().getClassName());
        assertEquals(1, details.requestCode);
        assertEquals("d-1", details.intent.getStringExtra("es.zalnetor.gconnect.settings.DEVICE_ID"));

        navigator.navigate(new ContactEditNavigationBuilder().withContactId(42).build()).execute();
        Intent edit = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI + "/42", edit.getDataString());
        assertTrue(edit.getBooleanExtra("finishActivityOnSaveCompleted", false));

        navigator.navigate(new ContactEditNavigationBuilder().withContactId(42).withRequestCode(100).build()).execute();
        assertEquals(100, started.getNextStartedActivityForResult().requestCode);

        navigator.navigate(new WebViewNavigationBuilder().withUrl("https://example.org/").withTitle(R.string.settings_help)
                .withContainerId(android.R.id.content).build()).execute();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment web = screen.getSupportFragmentManager().findFragmentByTag(WebViewFragment.TAG);
        assertNotNull(web);
        assertEquals("https://example.org/", web.getArguments().getString("URL"));
        assertEquals(1, screen.getSupportFragmentManager().getBackStackEntryCount());

        // Started by that fragment: its result comes back to it (the request code carries its index).
        navigator.navigate(new ContactEditNavigationBuilder().withContactId(42).withRequestCode(100)
                .withFragmentTag(WebViewFragment.TAG).build()).execute();
        int code = started.getNextStartedActivityForResult().requestCode;
        assertEquals(100, code & 0xffff);
        assertNotEquals(100, code);
    }

    /** Options without a kind of their own, or none, are refused. */
    @Test
    public void optionsWithoutAHandlerAreRefused() {
        try {
            navigator.navigate(null);
            fail();
        } catch (UnsupportedOperationException expected) {
            // refused
        }
        try {
            navigator.navigate(new ActivityOptionsBuilder(AboutActivity.class) { });
            fail();
        } catch (UnsupportedOperationException expected) {
            assertTrue(expected.getMessage().startsWith("handler not found"));
        }
    }
}
