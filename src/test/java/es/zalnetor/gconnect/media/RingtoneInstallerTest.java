package es.zalnetor.gconnect.media;

import static es.zalnetor.gconnect.AppHost.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.database.Cursor;
import android.os.Environment;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.executors.TaskRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import roboguice.RoboGuice;

@RunWith(RobolectricTestRunner.class)
public class RingtoneInstallerTest {

    private final Application application = RuntimeEnvironment.getApplication();
    private final File ringtone = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES), "ringtone.ogg");
    private final File tone = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_NOTIFICATIONS), "messages_in.m4a");

    private byte[] raw(int id) throws IOException {
        try (InputStream in = application.getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /** The rows of the media store's audio table: path, title, mime type, ringtone, notification. */
    private String rows(PhoneMediaStore store) {
        StringBuilder rows = new StringBuilder();
        try (Cursor cursor = store.rows("audio")) {
            while (cursor.moveToNext()) {
                rows.append(cursor.getString(cursor.getColumnIndexOrThrow("_data"))).append('|')
                        .append(cursor.getString(cursor.getColumnIndexOrThrow("title"))).append('|')
                        .append(cursor.getString(cursor.getColumnIndexOrThrow("mime_type"))).append('|')
                        .append(cursor.getInt(cursor.getColumnIndexOrThrow("is_ringtone"))).append('|')
                        .append(cursor.getInt(cursor.getColumnIndexOrThrow("is_notification"))).append('\n');
            }
        }
        return rows.toString();
    }

    /**
     * Mounts the phone's shared storage and installs its media provider, once the work that the
     * app's start queued has run (the start's own installs found no storage).
     */
    private PhoneMediaStore mountStorage() throws InterruptedException {
        ThreadPoolExecutor work = ReflectionHelpers.getField(RoboGuice.getInjector(application).getInstance(TaskRunner.class), "executor");
        await(() -> work.getActiveCount() == 0 && work.getQueue().isEmpty() ? true : null);
        AppHost.setUpDevice(application);
        return PhoneMediaStore.install();
    }

    @Test
    public void startInstallsTheRingtoneAndMessageToneOnceSharedStorageIsMounted() throws Exception {
        // Robolectric starts the app with shared storage removed: the start's installer skipped it.
        PhoneMediaStore store = mountStorage();
        assertFalse(ringtone.exists());

        // What ConnectApplication.onCreate runs.
        RoboGuice.getInjector(application).getInstance(RingtoneInstaller.class).installDefaultRingtones();

        String expected = ringtone.getAbsolutePath() + "|" + application.getString(R.string.tu_ringtone) + "|audio/ogg|1|0\n"
                + tone.getAbsolutePath() + "|" + application.getString(R.string.tu_tone) + "|audio/mp4|0|1\n";
        await(() -> rows(store).equals(expected) ? true : null);
        assertArrayEquals(raw(R.raw.ringtone), Files.readAllBytes(ringtone.toPath()));
        assertArrayEquals(raw(R.raw.messages_in), Files.readAllBytes(tone.toPath()));
    }

    private String ids(PhoneMediaStore store) {
        StringBuilder ids = new StringBuilder();
        try (Cursor cursor = store.rows("audio")) {
            while (cursor.moveToNext()) {
                ids.append(ids.length() == 0 ? "" : ",").append(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
            }
        }
        return ids.toString();
    }

    private byte[] bytes(File file) {
        try {
            return file.exists() ? Files.readAllBytes(file.toPath()) : new byte[0];
        } catch (IOException e) {
            return new byte[0];
        }
    }

    @Test
    public void installKeepsATonePresentAndReinstallReplacesItWithOneEntry() throws Exception {
        PhoneMediaStore store = mountStorage();
        RingtoneInstaller installer = RoboGuice.getInjector(application).getInstance(RingtoneInstaller.class);
        installer.installDefaultRingtones();
        byte[] messageTone = raw(R.raw.messages_in);
        await(() -> rows(store).split("\n").length == 2 && Arrays.equals(bytes(tone), messageTone) ? true : null);

        // The user's own ringtone file stays; the missing message tone comes back, with a new entry.
        String installed = ids(store);
        Files.write(ringtone.toPath(), new byte[] {1, 2, 3});
        tone.delete();
        installer.installDefaultRingtones();
        await(() -> !ids(store).equals(installed) && ids(store).split(",").length == 2 ? true : null);
        assertArrayEquals(messageTone, bytes(tone));
        assertArrayEquals(new byte[] {1, 2, 3}, bytes(ringtone));

        // Reinstalling rewrites both and replaces both entries (new ids), adding none.
        String kept = ids(store);
        installer.reinstallRingtones();
        await(() -> ids(store).split(",").length == 2 && Collections.disjoint(Arrays.asList(ids(store).split(",")),
                Arrays.asList(kept.split(","))) ? true : null);
        assertArrayEquals(raw(R.raw.ringtone), bytes(ringtone));
    }
}
