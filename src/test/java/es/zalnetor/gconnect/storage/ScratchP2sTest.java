package es.zalnetor.gconnect.storage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.Launch;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;

@RunWith(RobolectricTestRunner.class)
public class ScratchP2sTest {
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }
    static <T> T await(Supplier<T> c) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) { idle(); T v = c.get(); if (v != null) return v; if (System.currentTimeMillis() > end) throw new AssertionError("timeout"); Thread.sleep(20); }
    }
    @Test
    public void probe() throws Exception {
        System.out.println(System.currentTimeMillis() % 100000 + " P2S begin");
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        AppHost.setUpDevice(app);
        AppHost.pointAppAtBackend(app);
        AppHost.backend().addUser("+34600111222", "Secret123");
        Activity welcome = Launch.startLauncher(app);
        System.out.println(System.currentTimeMillis() % 100000 + " P2S welcome " + welcome);
        View login = await(() -> welcome.findViewById(R.id.login_register_buttons_layout).getVisibility() == View.VISIBLE ? welcome.findViewById(R.id.login_or_register_connected_button) : null);
        login.performClick();
        idle();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        System.out.println(System.currentTimeMillis() % 100000 + " P2S next " + next);
        Activity loginScreen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        idle();
        ((EditText) loginScreen.findViewById(R.id.login_phone_number_editext)).setText("+34600111222");
        ((EditText) loginScreen.findViewById(R.id.login_password_editext)).setText("Secret123");
        View button = await(() -> loginScreen.findViewById(R.id.login_button).isEnabled() ? loginScreen.findViewById(R.id.login_button) : null);
        System.out.println(System.currentTimeMillis() % 100000 + " P2S click");
        button.performClick();
        PreferenceStore prefs = RoboGuice.getInjector(app).getInstance(PreferenceStore.class);
        await(() -> prefs.isLogged() ? Boolean.TRUE : null);
        idle();
        System.out.println(System.currentTimeMillis() % 100000 + " P2S logged " + prefs.isLogged() + " user " + prefs.getTurnServer() + " id " + prefs.getIceServers() + " next " + shadowOf(loginScreen).peekNextStartedActivity());
    }
}
