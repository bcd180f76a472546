package es.zalnetor.gconnect.storage.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import es.zalnetor.gconnect.AppHost;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    private static final String ANA = "+34611000101";
    private static final String BEA = "+34611000102";
    private static final String CARLOS = "+34611000103";

    private final Application application = RuntimeEnvironment.getApplication();
    private final RoboInjector injector = RoboGuice.getInjector(application);
    private final PreferenceStore preferences = injector.getInstance(PreferenceStore.class);

    /** Logs out through the app's logout controller, with or without keeping a backup. */
    private void logOut(boolean keepBackup) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        LogoutController.LogoutCallback callback = done::countDown;
        LogoutController controller = injector.getInstance(LogoutController.class);
        if (keepBackup) {
            controller.logout(callback);
        } else {
            controller.logoutWithoutBackup(callback);
        }
        AppHost.await(() -> done.getCount() == 0 ? Boolean.TRUE : null);
    }

    private void receive(String from, String uuid) {
        TextMessage message = new TextMessage(Event.Direction.INCOMING, from, "hello " + uuid);
        message.setUuid(uuid);
        injector.getInstance(EventRepository.class).saveEvent(message);
    }

    /** The backup of the user logged in now. */
    private File backupOfThisUser() {
        return new File(application.getExternalFilesDir("backup"), preferences.getUsername());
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
        AppHost.backend().addUser(ANA, AppHost.PASSWORD).voicemail = false;
        AppHost.signIn(application, ANA);
        File backup = backupOfThisUser();
        receive(CARLOS, "m-1");
        receive(CARLOS, "m-2");
        preferences.setHistoryVersion(BigInteger.valueOf(12));
        preferences.setSmsNotificationBackupEnabled(false);
        injector.getInstance(CdcManager.class).apply(true);

        logOut(true);

        assertFalse(preferences.isLogged());
        assertEquals("", preferences.getUsername());
        assertEquals(0, storedEvents());
        assertTrue(backup.exists());
        assertFalse(head(backup).startsWith("SQLite format 3"));

        AppHost.signIn(application, ANA);

        EventRepository events = injector.getInstance(EventRepository.class);
        assertEquals(2, events.countUnreadInConversation(ConversationId.forSingle(CARLOS)));
        assertEquals(BigInteger.valueOf(12), preferences.getHistoryVersion());
        assertFalse(preferences.isSmsNotificationBackupEnabled());
        assertFalse(preferences.isSmsNotificationEnabled());
        assertTrue(preferences.isCdcCallEnabled());
        assertFalse(backup.exists());
    }

    @Test
    public void anotherNumberStartsEmptyAndItsSilentLogoutLeavesTheFirstBackup() throws Exception {
        AppHost.signIn(application, BEA);
        File firstBackup = backupOfThisUser();
        receive(CARLOS, "m-1");
        logOut(true);

        AppHost.signIn(application, CARLOS);
        File secondBackup = backupOfThisUser();

        assertEquals(0, injector.getInstance(EventRepository.class).countAllUnread());

        logOut(false);

        assertTrue(firstBackup.exists());
        assertFalse(secondBackup.exists());
        assertEquals(0, storedEvents());
    }
}
