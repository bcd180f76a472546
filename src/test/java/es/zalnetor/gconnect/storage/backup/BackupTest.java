package es.zalnetor.gconnect.storage.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.Launch;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.bootstrap.session.LogoutController;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.TextMessage;
import es.zalnetor.gconnect.networking.cdc.CdcManager;
import es.zalnetor.gconnect.storage.db.EventRepository;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    private static final String ANA = "+34600111222";
    private static final String BEA = "+34600333444";
    private static final String PASSWORD = "Secret123";

    private final Application application = RuntimeEnvironment.getApplication();
    private final RoboInjector injector = RoboGuice.getInjector(application);
    private final PreferenceStore preferences = injector.getInstance(PreferenceStore.class);

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> T await(Supplier<T> condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            T value = condition.get();
            if (value != null) {
                return value;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Opens the app and logs in on its login screen, as a user does. */
    private void logIn(String number) throws Exception {
        Activity welcome = Launch.startLauncher(application);
        View login = await(() -> welcome.findViewById(R.id.login_register_buttons_layout).getVisibility() == View.VISIBLE
                ? welcome.findViewById(R.id.login_or_register_connected_button) : null);
        login.performClick();
        idle();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        ((EditText) screen.findViewById(R.id.login_phone_number_editext)).setText(number);
        ((EditText) screen.findViewById(R.id.login_password_editext)).setText(PASSWORD);
        await(() -> screen.findViewById(R.id.login_button).isEnabled() ? Boolean.TRUE : null);
        screen.findViewById(R.id.login_button).performClick();
        await(() -> preferences.isLogged() ? Boolean.TRUE : null);
        // The screen the login opens next is left unopened.
        shadowOf(application).clearNextStartedActivities();
    }

    /** Logs out through the app's logout controller, with or without keeping a backup. */
    private void logOut(boolean keepBackup) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        LogoutController.LogoutCallback callback = done::countDown;
        LogoutController controller = injector.getInstance(LogoutController.class);
        if (keepBackup) {
            controller.logout(callback);
        } else {
            controller.logoutSilently(callback);
        }
        await(() -> done.getCount() == 0 ? Boolean.TRUE : null);
    }

    private void receive(String from, String uuid) {
        TextMessage message = new TextMessage(Event.Direction.INCOMING, from, "hello " + uuid);
        message.setUuid(uuid);
        injector.getInstance(EventRepository.class).saveEvent(message);
    }

    private File backupOf(String number) {
        return new File(application.getExternalFilesDir("backup"), preferencesNumber(number));
    }

    /** The number as the login screen stores it (digits with the country code). */
    private static String preferencesNumber(String number) {
        return number.substring(1);
    }

    private int storedEvents() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(application.getDatabasePath("connect.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        Cursor count = db.rawQuery("SELECT COUNT(*) FROM Event", null);
        count.moveToFirst();
        int events = count.getInt(0);
        count.close();
        db.close();
        return events;
    }

    private static String head(File file) throws IOException {
        byte[] head = new byte[15];
        try (FileInputStream in = new FileInputStream(file)) {
            assertEquals(head.length, in.read(head));
        }
        return new String(head, StandardCharsets.ISO_8859_1);
    }

    @Test
    public void logoutKeepsAnEncryptedBackupThatTheNextLoginOfTheSameNumberRestores() throws Exception {
        AppHost.setUpDevice(application);
        AppHost.pointAppAtBackend(application);
        AppHost.backend().addUser(ANA, PASSWORD).voicemail = false;
        logIn(ANA);
        receive(BEA, "m-1");
        receive(BEA, "m-2");
        preferences.setSequenceNumber(BigInteger.valueOf(12));
        preferences.setVideoEnabled(false);
        injector.getInstance(CdcManager.class).apply(true);

        logOut(true);

        assertFalse(preferences.isLogged());
        assertEquals("", preferences.getTurnServer());
        assertEquals(0, storedEvents());
        File backup = backupOf(ANA);
        assertTrue(backup.exists());
        assertFalse(head(backup).startsWith("SQLite format 3"));

        logIn(ANA);

        EventRepository events = injector.getInstance(EventRepository.class);
        assertEquals(2, events.countEvents(ConversationId.forSingle(BEA)));
        assertEquals(BigInteger.valueOf(12), preferences.getSequenceNumber());
        assertFalse(preferences.isVibrationEnabled());
        assertFalse(preferences.isNotificationsEnabled());
        assertTrue(preferences.isVibrationEnabledFlag());
        assertFalse(backup.exists());
    }

    @Test
    public void anotherNumberStartsEmptyAndItsSilentLogoutLeavesTheFirstBackup() throws Exception {
        AppHost.setUpDevice(application);
        AppHost.pointAppAtBackend(application);
        AppHost.backend().addUser(ANA, PASSWORD);
        AppHost.backend().addUser(BEA, PASSWORD);
        logIn(ANA);
        receive(BEA, "m-1");
        logOut(true);

        logIn(BEA);

        assertEquals(0, injector.getInstance(EventRepository.class).countAll());
        assertEquals(BigInteger.ZERO, preferences.getSequenceNumber());

        logOut(false);

        assertTrue(backupOf(ANA).exists());
        assertFalse(backupOf(BEA).exists());
        assertEquals(0, storedEvents());
    }
}
