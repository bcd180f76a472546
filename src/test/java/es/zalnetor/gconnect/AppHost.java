package es.zalnetor.gconnect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;

import com.google.inject.Injector;
import com.jakewharton.processphoenix.ProcessPhoenix;

import es.zalnetor.gconnect.ani.SimChangeHandler;
import es.zalnetor.gconnect.bootstrap.tasks.LoginTask;
import es.zalnetor.gconnect.bootstrap.tasks.LoginView;
import es.zalnetor.gconnect.bootstrap.tasks.PinValidationTask;
import es.zalnetor.gconnect.bootstrap.tasks.PinView;
import es.zalnetor.gconnect.bootstrap.tasks.RegisterTask;
import es.zalnetor.gconnect.bootstrap.tasks.RegistrationView;
import es.zalnetor.gconnect.bootstrap.tasks.SetPasswordTask;
import es.zalnetor.gconnect.bootstrap.tasks.SetPasswordView;
import es.zalnetor.gconnect.normalization.PhoneNormalizer;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.security.Permission;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import roboguice.RoboGuice;

import stub.backend.BackendServer;

/**
 * What the app's host gives it here: the device state that a phone always has and Robolectric
 * starts without, the backend stand-in (one per JVM) and the SMS network that carries the
 * backend's texts to the phone.
 */
public final class AppHost {

    /** An SMS that the backend sent, waiting to reach the phone. */
    public static final class Sms {
        public final String to;
        public final String text;

        Sms(String to, String text) {
            this.to = to;
            this.text = text;
        }
    }

    /** The phone's ANDROID_ID. */
    public static final String ANDROID_ID = "5e2b9c0d41f7a386";
    /** The number the backend's texts come from. */
    public static final String SERVICE_NUMBER = "1234";
    private static final BlockingQueue<Sms> SMS_SENT = new LinkedBlockingQueue<>();
    private static BackendServer backend;

    private AppHost() {
    }

    public static void setUpDevice(Application application) {
        // A new phone: texts the backend sent to the phones of earlier tests don't reach it.
        SMS_SENT.clear();
        // Nor do their tasks: a background task of an earlier test's app whose start the main
        // looper dropped when that test ended waits for it forever on the shared task pool, which
        // then runs nothing. This app's own starts are run first; the orphans are let go.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.getAllStackTraces().forEach((thread, stack) -> {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals("roboguice.util.AndroidCallableWrapper") && frame.getMethodName().equals("beforeCall")) {
                    thread.interrupt();
                }
            }
        });
        // A new process starts with clicks enabled: ButterKnife turns them off for the rest of a
        // click's frame and on again from the main looper, which drops that when a test ends.
        try {
            Field clicksEnabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicksEnabled.setAccessible(true);
            clicksEnabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 80);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        battery.putExtra(BatteryManager.EXTRA_PLUGGED, 0);
        application.sendStickyBroadcast(battery);
        // A phone has an ANDROID_ID (the app derives its device id from it); Robolectric has none.
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        // A phone's shared storage is mounted; Robolectric starts with it removed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A phone's system class loader resolves framework classes; Robolectric's does not, so
        // Resources built with the public constructor (the app's BootstrapResources) can't load
        // the drawable classes a theme names (the progress spinner). The framework caches those
        // constructors by class name: loading them once through the application's resources
        // lets every Resources find them.
        new ProgressBar(application);
    }

    /** The backend stand-in, started on loopback on first use. */
    public static synchronized BackendServer backend() {
        if (backend == null) {
            try {
                backend = BackendServer.start(0, (phone, text) -> SMS_SENT.add(new Sms(phone, text)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return backend;
    }

    /** The password that {@link #signIn} gives the accounts it opens. */
    public static final String PASSWORD = "secret123";

    /**
     * Signs a user in through the app's own code, fast: the app is started from the launcher to
     * the welcome screen (which loads the environments from the backend and selects one), then the
     * sign-up runs as its screens run it: the number is stored, RegisterTask, the PIN the backend
     * texts (delivered as an SMS, taken from the app's PIN_DELIVERED broadcast), PinValidationTask,
     * the master-device mode, SetPasswordTask with {@link #PASSWORD}. A number that already has an
     * account signs in with LoginTask and {@link #PASSWORD}, as the "already registered" screen does.
     * Afterwards the app holds the user's profile, configuration and token, "is_logged" is set and
     * the launcher shows the walkthrough. Calls {@link #setUpDevice} and {@link #pointAppAtBackend}.
     * The backend lives for the whole run: give each test its own number ("+34600111222").
     * Returns the welcome screen, still open.
     */
    public static Activity signIn(Application application, String msisdn) throws InterruptedException {
        setUpDevice(application);
        pointAppAtBackend(application);
        Activity welcome = Launch.startLauncher(application);
        View buttons = welcome.findViewById(R.id.login_register_buttons_layout);
        await(() -> buttons.getVisibility() == View.VISIBLE ? buttons : null);
        Injector injector = RoboGuice.getInjector(application);
        String number = injector.getInstance(PhoneNormalizer.class).normalizeWithDefaultRegion(msisdn);
        injector.getInstance(PreferenceStore.class).setUsername(number);
        SignUpScreen screen = new SignUpScreen(welcome);
        new RegisterTask(screen).execute();
        if ("already registered".equals(await(screen::outcome))) {
            new LoginTask(screen, PASSWORD).execute();
            await(screen::outcome);
            return welcome;
        }
        BlockingQueue<String> pins = new LinkedBlockingQueue<>();
        BroadcastReceiver pinReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                pins.add(intent.getStringExtra("PIN"));
            }
        };
        application.registerReceiver(pinReceiver, new IntentFilter("es.zalnetor.connect.action.PIN_DELIVERED"));
        receiveSms(application, SERVICE_NUMBER);
        application.unregisterReceiver(pinReceiver);
        new PinValidationTask(screen, await(pins::poll)).execute();
        await(screen::outcome);
        injector.getInstance(SimChangeHandler.class).setMasterDeviceMode(!injector.getInstance(UserProfileStore.class).isLite());
        new SetPasswordTask(screen, PASSWORD).execute();
        await(screen::outcome);
        return welcome;
    }

    /**
     * Idles the main looper until the condition gives a value (not null, not false), for up to 10
     * seconds of the app's background work; returns it.
     */
    public static <T> T await(Supplier<T> condition) throws InterruptedException {
        return await("the app", condition);
    }

    /** As {@link #await(Supplier)}; a timeout names what was waited for. */
    public static <T> T await(String what, Supplier<T> condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** Waits for the activity that the app starts next (from any screen) and starts it. */
    public static Activity nextActivity() throws InterruptedException {
        Intent intent = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * ProcessPhoenix ends each restart with Runtime.exit, here the test JVM's: from now on that
     * exit is refused (a SecurityException to its caller) and the JVM lives on. As on a phone, the
     * restart's activity starts only if the manifest declares it.
     */
    public static synchronized void refuseRestartExit() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        if (System.getSecurityManager() == null) {
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission permission) {
                }

                @Override
                public void checkExit(int status) {
                    if (StackWalker.getInstance().walk(frames -> frames.anyMatch(
                            frame -> frame.getClassName().equals(ProcessPhoenix.class.getName())))) {
                        throw new SecurityException("restart: exit refused");
                    }
                }
            });
        }
    }

    /**
     * Follows the restart that the app handed to ProcessPhoenix (see {@link #refuseRestartExit}):
     * the library's activity runs, as in its new process, and the intent it starts is returned.
     */
    public static Intent followRestart() throws InterruptedException {
        Application application = RuntimeEnvironment.getApplication();
        Intent phoenix = await("the restart", () -> {
            Intent started = shadowOf(application).getNextStartedActivity();
            return started != null && ProcessPhoenix.class.getName().equals(started.getComponent().getClassName()) ? started : null;
        });
        try {
            Robolectric.buildActivity(ProcessPhoenix.class, phoenix).create();
            throw new AssertionError("the restart did not end the process");
        } catch (SecurityException exitRefused) {
            return shadowOf(application).getNextStartedActivity();
        }
    }

    /**
     * Opens the app from the launcher for a signed-in user: the walkthrough, whose button leads to
     * the timeline (a returning user may get the timeline at once). Returns the timeline.
     */
    public static Activity launchToTimeline(Application application) throws InterruptedException {
        Activity shown = Launch.startLauncher(application);
        View gotIt = shown.findViewById(R.id.btn_gotit);
        if (gotIt == null) {
            return shown;
        }
        await(() -> gotIt.isShown() ? gotIt : null).performClick();
        return nextActivity();
    }

    /** The sign-up screens' side of the tasks that {@link #signIn} runs: it keeps their outcome. */
    private static final class SignUpScreen implements RegistrationView, PinView, SetPasswordView, LoginView {
        private final Activity activity;
        private volatile String outcome;

        SignUpScreen(Activity activity) {
            this.activity = activity;
        }

        /** The last outcome, once; a failure throws. */
        String outcome() {
            String last = outcome;
            outcome = null;
            if (last != null && last.startsWith("failed")) {
                throw new AssertionError("sign-in " + last);
            }
            return last;
        }

        @Override public void onRegisterSuccess() { outcome = "registered"; }
        @Override public void onAlreadyRegistered() { outcome = "already registered"; }
        @Override public void stopLoading() { if (outcome == null) outcome = "failed: register or PIN"; }
        @Override public void onUserFound() { outcome = "validated"; }
        @Override public void onPinRejected() { outcome = "failed: PIN rejected"; }
        @Override public void onPasswordSet() { outcome = "password set"; }
        @Override public void onPasswordError() { outcome = "failed: password"; }
        @Override public void onPasswordConflict() { outcome = "failed: password conflict"; }
        @Override public void onLoginSuccess() { outcome = "logged in"; }
        @Override public void onLoginError() { outcome = "failed: login"; }
        @Override public void onUnauthorized() { outcome = "failed: wrong password"; }
        @Override public boolean isAdded() { return true; }
        @Override public Context getContext() { return activity; }
    }

    /** Points the app at the backend stand-in through its own setting, the resources host. */
    public static void pointAppAtBackend(Application application) {
        application.getSharedPreferences("persistent_preferences", Context.MODE_PRIVATE).edit()
                .putString("resources_url", backend().getBaseUrl()).commit();
    }

    /**
     * Waits for the next SMS that the backend sends (idling the main looper meanwhile, as the
     * app's requests need it), then delivers it to the phone as the SMS network does: an
     * SMS_RECEIVED broadcast carrying the message's PDU.
     */
    public static Sms receiveSms(Application application, String from) throws InterruptedException {
        Sms sms = await(SMS_SENT::poll);
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[] {deliverPdu(from, sms.text)});
        intent.putExtra("format", "3gpp");
        application.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return sms;
    }

    /** A GSM SMS-DELIVER PDU (no SMSC, 7-bit default alphabet) of an ASCII text. */
    static byte[] deliverPdu(String from, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no SMSC address
        pdu.write(0x04); // SMS-DELIVER, no more messages
        String digits = from.replace("+", "");
        pdu.write(digits.length());
        pdu.write(from.startsWith("+") ? 0x91 : 0x81);
        for (int i = 0; i < digits.length(); i += 2) {
            int low = digits.charAt(i) - '0';
            int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
            pdu.write(high << 4 | low);
        }
        pdu.write(0x00); // protocol identifier
        pdu.write(0x00); // data coding: 7-bit default alphabet
        byte[] timestamp = {0x62, 0x21, 0x71, 0x21, 0x00, 0x00, 0x00}; // 2026-12-17 12:00:00 GMT
        pdu.write(timestamp, 0, timestamp.length);
        pdu.write(text.length());
        int buffer = 0;
        int bits = 0;
        for (int i = 0; i < text.length(); i++) {
            buffer |= (text.charAt(i) & 0x7F) << bits;
            bits += 7;
            while (bits >= 8) {
                pdu.write(buffer & 0xFF);
                buffer >>>= 8;
                bits -= 8;
            }
        }
        if (bits > 0) {
            pdu.write(buffer & 0xFF);
        }
        return pdu.toByteArray();
    }
}
