package es.zalnetor.gconnect.bootstrap.country;

import static es.zalnetor.gconnect.AppHost.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.Launch;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;
import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class EnvironmentTest {

    @Test
    public void welcomeScreenSelectsTheBundledThenTheServedThenTheStoredEnvironment() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer backend = AppHost.backend();
        PreferenceStore preferences = RoboGuice.getInjector(app).getInstance(PreferenceStore.class);
        AppHost.setUpDevice(app);
        AppHost.pointAppAtBackend(app);

        // The resources host can't be reached and nothing is stored: the bundled environments
        // (res/raw/default_environments.txt).
        backend.setReachable(false);
        try {
            showWelcome(app);
        } finally {
            backend.setReachable(true);
        }
        assertEquals("https://api.voip-app.example/", preferences.getApiUrl());

        // The resources host answers: its environments.json is used.
        showWelcome(app);
        assertEquals(backend.getBaseUrl(), preferences.getApiUrl());

        // Offline again: the environments stored from the last answer are used.
        backend.setReachable(false);
        try {
            showWelcome(app);
        } finally {
            backend.setReachable(true);
        }
        assertEquals(backend.getBaseUrl(), preferences.getApiUrl());
    }

    private static void showWelcome(Application app) throws InterruptedException {
        Activity welcome = Launch.startLauncher(app);
        View buttons = welcome.findViewById(R.id.login_register_buttons_layout);
        await(() -> buttons.getVisibility() == View.VISIBLE ? buttons : null);
    }
}
