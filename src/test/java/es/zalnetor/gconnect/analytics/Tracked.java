package es.zalnetor.gconnect.analytics;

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

import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** What the analytics tests share: the app started from its launcher, the stand-ins' log, a bounded wait. */
public final class Tracked {

    private Tracked() {
    }

    /** Starts the app from its launcher, with the device set up and the backend stand-in as its server. */
    public static Activity startApp() {
        Application application = RuntimeEnvironment.getApplication();
        AppHost.setUpDevice(application);
        AppHost.pointAppAtBackend(application);
        return Launch.startLauncher(application);
    }

    /**
     * Signs a new number up from the launcher: welcome, number, the PIN read from the SMS, password.
     * Returns the screen shown after it.
     */
    public static Activity signUp(String number) throws InterruptedException {
        Application application = RuntimeEnvironment.getApplication();
        System.out.println("STEP " + System.currentTimeMillis() + " Application application = RuntimeEnviron");
        Activity welcome = startApp();
        System.out.println("STEP " + System.currentTimeMillis() + " Activity welcome = startApp();");
        View signUp = await(() -> welcome.findViewById(R.id.login_register_buttons_layout).getVisibility() == View.VISIBLE
                ? welcome.findViewById(R.id.login_or_register_new_button) : null);
        System.out.println("STEP " + System.currentTimeMillis() + " ? welcome.findViewById(R.id.login_or_reg");
        signUp.performClick();
        System.out.println("STEP " + System.currentTimeMillis() + " signUp.performClick();");
        Activity numberInput = await(() -> next(welcome));
        System.out.println("STEP " + System.currentTimeMillis() + " Activity numberInput = await(() -> next(");
        ((EditText) numberInput.findViewById(R.id.signup_phone_number_editext)).setText(number);
        System.out.println("STEP " + System.currentTimeMillis() + " ((EditText) numberInput.findViewById(R.i");
        View confirm = numberInput.findViewById(R.id.signup_confirm_button);
        System.out.println("STEP " + System.currentTimeMillis() + " View confirm = numberInput.findViewById(");
        await(confirm::isEnabled);
        System.out.println("STEP " + System.currentTimeMillis() + " await(confirm::isEnabled);");
        confirm.performClick();
        System.out.println("STEP " + System.currentTimeMillis() + " confirm.performClick();");
        await(() -> AppHost.backend().getUser(number.replace("+", "")));
        System.out.println("STEP " + System.currentTimeMillis() + " await(() -> AppHost.backend().getUser(nu");
        AppHost.receiveSms(application, "+34600000000");
        System.out.println("STEP " + System.currentTimeMillis() + " AppHost.receiveSms(application, +3460000");
        Activity password = await(() -> next(numberInput));
        System.out.println("STEP " + System.currentTimeMillis() + " Activity password = await(() -> next(num");
        for (int field : new int[] {R.id.signup_step3_password1_edittext, R.id.signup_step3_password2_edittext}) {
            ((EditText) password.findViewById(field)).setText("Secret123");
        System.out.println("STEP " + System.currentTimeMillis() + " ((EditText) password.findViewById(field)");
        }
        password.findViewById(R.id.signup_step3_enter_connect).performClick();
        System.out.println("STEP " + System.currentTimeMillis() + " password.findViewById(R.id.signup_step3_");
        return await(() -> next(password));
    }

    /** The activity that the given one started, created as Android would; null if none. */
    public static Activity next(Activity from) {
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

    /** The lines a stand-in wrote to the device log under its tag. */
    public static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    public static long count(String tag, String line) {
        return logs(tag).stream().filter(line::equals).count();
    }

    /** Idles the main looper until the condition gives a value; fails after ten seconds. */
    public static <T> T await(Supplier<T> condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
