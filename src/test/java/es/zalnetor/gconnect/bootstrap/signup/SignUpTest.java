package es.zalnetor.gconnect.bootstrap.signup;

import static es.zalnetor.gconnect.AppHost.await;
import static es.zalnetor.gconnect.AppHost.nextActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.Launch;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.bootstrap.walkthrough.WalkthroughActivity;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;
import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Test
    public void newUserSignsUpWithThePinTheBackendTexts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.setUpDevice(app);
        AppHost.pointAppAtBackend(app);
        Activity welcome = Launch.startLauncher(app);
        View signUp = welcome.findViewById(R.id.login_or_register_new_button);
        await(() -> signUp.isShown() ? signUp : null).performClick();

        Activity numberInput = nextActivity();
        ((EditText) numberInput.findViewById(R.id.signup_phone_number_editext)).setText("+34 600 111 222");
        View confirm = numberInput.findViewById(R.id.signup_confirm_button);
        await(() -> confirm.isEnabled() ? confirm : null).performClick();
        AppHost.Sms sms = AppHost.receiveSms(app, AppHost.SERVICE_NUMBER);

        Activity password = nextActivity();
        assertEquals(SignUpActivityPasswordInput.class, password.getClass());
        ((EditText) password.findViewById(R.id.signup_step3_password1_edittext)).setText("secret123");
        ((EditText) password.findViewById(R.id.signup_step3_password2_edittext)).setText("secret123");
        password.findViewById(R.id.signup_step3_enter_connect).performClick();

        assertEquals(WalkthroughActivity.class, nextActivity().getClass());
        BackendServer.User user = AppHost.backend().getUser("34600111222");
        assertEquals("34600111222", sms.to);
        assertEquals("ACTIVE", user.status);
        assertEquals("secret123", user.password);
        PreferenceStore preferences = RoboGuice.getInjector(app).getInstance(PreferenceStore.class);
        assertTrue(preferences.isLogged());
        assertEquals(user.userId, preferences.getUserId());
    }

    @Test
    public void signUpWithANumberThatHasAnAccountAsksForItsPassword() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.backend().addUser("+34600111333", "opensesame1");
        AppHost.setUpDevice(app);
        AppHost.pointAppAtBackend(app);
        Activity welcome = Launch.startLauncher(app);
        View signUp = welcome.findViewById(R.id.login_or_register_new_button);
        await(() -> signUp.isShown() ? signUp : null).performClick();
        Activity numberInput = nextActivity();
        ((EditText) numberInput.findViewById(R.id.signup_phone_number_editext)).setText("+34600111333");
        View confirm = numberInput.findViewById(R.id.signup_confirm_button);
        await(() -> confirm.isEnabled() ? confirm : null).performClick();

        // 409: the number is registered; the existing account's password is asked for.
        EditText password = await(() -> numberInput.findViewById(R.id.login_password));
        password.setText("opensesame1");
        numberInput.findViewById(R.id.login_enter_button).performClick();

        assertEquals(WalkthroughActivity.class, nextActivity().getClass());
        assertTrue(RoboGuice.getInjector(app).getInstance(PreferenceStore.class).isLogged());
    }
}
