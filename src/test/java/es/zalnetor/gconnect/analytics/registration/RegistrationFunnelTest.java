package es.zalnetor.gconnect.analytics.registration;

import static es.zalnetor.gconnect.AppHost.await;
import static es.zalnetor.gconnect.analytics.Tracked.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.analytics.Tracked;
import es.zalnetor.gconnect.analytics.ga.EligibilityEvent;
import es.zalnetor.gconnect.reports.OnboardingReporter;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;

@RunWith(RobolectricTestRunner.class)
public class RegistrationFunnelTest {

    /** The activity that the given one started, created as Android would; null if none. */
    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void signUpWithATypedPinReachesAppsFlyerStepByStep() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Activity welcome = Tracked.startApp();
        View signUp = await(() -> welcome.findViewById(R.id.login_register_buttons_layout).getVisibility() == View.VISIBLE
                ? welcome.findViewById(R.id.login_or_register_new_button) : null);
        signUp.performClick();
        Activity numberInput = await(() -> next(welcome));
        ((EditText) numberInput.findViewById(R.id.signup_phone_number_editext)).setText("+34600710001");
        View confirm = numberInput.findViewById(R.id.signup_confirm_button);
        await(confirm::isEnabled);
        confirm.performClick();
        // The SMS is not read in time: the user is told a PIN was sent and types it.
        View sentOk = await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return numberInput.<View>findViewById(R.id.send_pin_ok);
        });
        AppHost.Sms sms = AppHost.receiveSms(application, "+34600000000");
        sentOk.performClick();
        Activity pinInput = await(() -> next(numberInput));
        ((EditText) pinInput.findViewById(R.id.access_code_edittext)).setText(sms.text.replaceAll("\\D", ""));
        View sendPin = pinInput.findViewById(R.id.signup_step2_set_password);
        await(sendPin::isEnabled);
        sendPin.performClick();
        Activity password = await(() -> next(pinInput));
        for (int field : new int[] {R.id.signup_step3_password1_edittext, R.id.signup_step3_password2_edittext}) {
            ((EditText) password.findViewById(field)).setText("Secret123");
        }
        password.findViewById(R.id.signup_step3_enter_connect).performClick();
        await(() -> next(password));

        List<String> funnel = logs("AppsFlyer").stream().filter(line -> line.startsWith("event af_"))
                .map(line -> line.split(" ")[1]).collect(Collectors.toList());
        assertEquals(Arrays.asList("af_attempt_registration", "af_complete_registration", "af_complete_activation"), funnel);
        // The activation is tracked as an event too, by each of the three trackers that know it.
        assertTrue(logs("SwrveSDK").contains("event enter.register.activation.complete"));
        assertTrue(logs("AppsFlyer").stream().anyMatch(line -> line.startsWith("event enter.register.activation.complete ")));
        assertTrue(logs("FirebaseAnalytics").stream().anyMatch(line -> line.startsWith("event enter_register_activation_complete ")));
    }

    @Test
    public void failedRegistrationReachesAppsFlyerWithItsReason() {
        RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(OnboardingReporter.class)
                .reportEligibility(EligibilityEvent.EligibilityReason.WRONG_OB);

        assertTrue(logs("AppsFlyer").stream().anyMatch(line -> line.startsWith("event af_fail_registration {reason=wrong_ob} ")));
    }
}
