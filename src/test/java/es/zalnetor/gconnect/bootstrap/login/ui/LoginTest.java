package es.zalnetor.gconnect.bootstrap.login.ui;

import static es.zalnetor.gconnect.AppHost.await;
import static es.zalnetor.gconnect.AppHost.nextActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.Launch;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.bootstrap.walkthrough.WalkthroughActivity;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.upgrades.MandatoryUpgradeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import roboguice.RoboGuice;
import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void existingUserLogsInWithThePassword() throws Exception {
        AppHost.backend().addUser("+34600222333", "opensesame1");
        Activity login = openLogin();

        logIn(login, "+34600222333", "opensesame1");

        assertEquals(WalkthroughActivity.class, nextActivity().getClass());
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore preferences = RoboGuice.getInjector(app).getInstance(PreferenceStore.class);
        assertTrue(preferences.isLogged());
        assertEquals("34600222333", preferences.getUsername());
        JsonObject device = AppHost.backend().getUser("34600222333").devices.values().iterator().next();
        assertEquals(1, device.get("logging_status").getAsInt());
    }

    @Test
    public void loginFailuresReachTheScreenAsTheirCodesMean() throws Exception {
        BackendServer backend = AppHost.backend();
        BackendServer.User user = backend.addUser("+34600222444", "opensesame1");
        Activity login = openLogin();
        Application app = RuntimeEnvironment.getApplication();

        // 401: the password is wrong.
        logIn(login, "+34600222444", "wrongpass1");
        TextView error = login.findViewById(R.id.login_error_text);
        await(() -> error.isShown() ? error : null);
        assertEquals(app.getString(R.string.error_login_user_pass), error.getText().toString());

        // No network: the request fails before any answer.
        backend.setReachable(false);
        try {
            logIn(login, "+34600222444", "opensesame1");
            assertEquals(app.getString(R.string.error_network_unavailable), dialogText());
        } finally {
            backend.setReachable(true);
        }

        // 403: the account is signed in on as many phones as it may be.
        for (int i = 0; i < 10; i++) {
            user.devices.put("other-phone-" + i, new JsonObject());
        }
        logIn(login, "+34600222444", "opensesame1");
        assertEquals(app.getString(R.string.error_login_reached_limit), dialogText());
        user.devices.clear();

        // 426: this version of the app may no longer be used.
        backend.setAppVersion("99.0", "https://store.example/app", true);
        try {
            logIn(login, "+34600222444", "opensesame1");
            Activity upgrade = nextActivity();
            assertEquals(MandatoryUpgradeActivity.class, upgrade.getClass());
            assertEquals("https://store.example/app",
                    upgrade.getIntent().getStringExtra("es.zalnetor.gconnect.EXTRA_STORE_URL_IDENTIFIER"));
        } finally {
            backend.setAppVersion(null, null, false);
        }
    }

    /** From the launcher: the welcome screen's login button. */
    private static Activity openLogin() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.setUpDevice(app);
        AppHost.pointAppAtBackend(app);
        Activity welcome = Launch.startLauncher(app);
        View login = welcome.findViewById(R.id.login_or_register_connected_button);
        await(() -> login.isShown() ? login : null).performClick();
        return nextActivity();
    }

    private static void logIn(Activity login, String number, String password) throws InterruptedException {
        ShadowDialog.reset();
        ((EditText) login.findViewById(R.id.login_phone_number_editext)).setText(number);
        ((EditText) login.findViewById(R.id.login_password_editext)).setText(password);
        View button = login.findViewById(R.id.login_button);
        await(() -> button.isEnabled() ? button : null).performClick();
    }

    private static String dialogText() throws InterruptedException {
        MaterialDialog dialog = await(() -> (MaterialDialog) ShadowDialog.getLatestDialog());
        return dialog.getContentView().getText().toString();
    }
}
