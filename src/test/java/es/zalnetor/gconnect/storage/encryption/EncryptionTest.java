package es.zalnetor.gconnect.storage.encryption;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.inject.Key;

import es.zalnetor.gconnect.storage.preferences.EncryptedPreferences;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.storage.preferences.UserPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

@RunWith(RobolectricTestRunner.class)
public class EncryptionTest {

    private final Application application = RuntimeEnvironment.getApplication();
    private final RoboInjector injector = RoboGuice.getInjector(application);

    @Test
    public void userPreferencesReadBackEqualAfterARestart() {
        SharedPreferences user = injector.getInstance(Key.get(SharedPreferences.class, UserPreferences.class));
        Set<String> hotspots = new HashSet<>(Arrays.asList("home", "office"));

        user.edit().putString("s", "text").putInt("i", 42).putLong("l", 1L << 40).putFloat("f", 2.5f)
                .putBoolean("b", true).putStringSet("set", hotspots).putString("gone", "x").commit();
        user.edit().remove("gone").commit();

        // A new process builds the view again over the same file with a new package key.
        SharedPreferences again = new EncryptedPreferences(PreferenceManager.getDefaultSharedPreferences(application),
                injector.getInstance(Key.get(Encryptor.class, PackageEncrypted.class)), true);
        assertEquals("text", again.getString("s", null));
        assertEquals(42, again.getInt("i", 0));
        assertEquals(1L << 40, again.getLong("l", 0));
        assertEquals(2.5f, again.getFloat("f", 0), 0f);
        assertTrue(again.getBoolean("b", false));
        assertEquals(hotspots, again.getStringSet("set", null));
        assertFalse(again.contains("gone"));
        assertEquals("fallback", again.getString("never-written", "fallback"));
    }

    @Test
    public void dataCodedForOneNumberDecodesOnlyWithThatNumbersKey() throws Exception {
        PreferenceStore preferences = injector.getInstance(PreferenceStore.class);
        byte[] data = new byte[100_000];
        new Random(1).nextBytes(data);
        preferences.setUsername("+34600111222");
        ByteArrayOutputStream coded = new ByteArrayOutputStream();
        injector.getInstance(Key.get(Encryptor.class, UsernameEncrypted.class))
                .encryptStream(new ByteArrayInputStream(data), coded);

        ByteArrayOutputStream decoded = new ByteArrayOutputStream();
        injector.getInstance(Key.get(Encryptor.class, UsernameEncrypted.class))
                .decryptStream(new ByteArrayInputStream(coded.toByteArray()), decoded);
        assertArrayEquals(data, decoded.toByteArray());

        preferences.setUsername("+34600333444");
        try {
            injector.getInstance(Key.get(Encryptor.class, UsernameEncrypted.class))
                    .decryptStream(new ByteArrayInputStream(coded.toByteArray()), new ByteArrayOutputStream());
            fail("another number's key decoded the data");
        } catch (IOException expected) {
            // a wrong key fails the padding check
        }
    }
}
