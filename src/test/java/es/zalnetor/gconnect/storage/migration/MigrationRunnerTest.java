package es.zalnetor.gconnect.storage.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.google.inject.Key;

import es.zalnetor.gconnect.model.OnNetMode;
import es.zalnetor.gconnect.storage.encryption.Encryptor;
import es.zalnetor.gconnect.storage.encryption.PackageEncrypted;
import es.zalnetor.gconnect.storage.preferences.EncryptedPreferences;
import es.zalnetor.gconnect.storage.preferences.OnboardingHistory;
import es.zalnetor.gconnect.storage.preferences.PersistedPreferences;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;

import java.math.BigInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

@RunWith(RobolectricTestRunner.class)
public class MigrationRunnerTest {

    /** The key of the last step MigrationRunnerFactory registers. */
    private static final int LAST_STEP = 2023034690;

    private final Application application = RuntimeEnvironment.getApplication();
    private final RoboInjector injector = RoboGuice.getInjector(application);
    private final SharedPreferences persisted =
            injector.getInstance(Key.get(SharedPreferences.class, PersistedPreferences.class));
    private final SharedPreferences plainDefault = PreferenceManager.getDefaultSharedPreferences(application);

    private int installedVersion() throws PackageManager.NameNotFoundException {
        return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode;
    }

    @Test
    public void appStartRanEveryStepAndTheSessionReset() throws Exception {
        assertEquals(LAST_STEP, persisted.getInt("schemaVersion", 0));
        assertEquals(installedVersion(), persisted.getInt("app_version", 0));
        assertTrue(injector.getInstance(UserProfileStore.class).load().isObCustomer());
    }

    @Test
    public void valuesAnOldBuildLeftAreMovedWhereTheAppReadsThem() throws Exception {
        plainDefault.edit().putInt("history_version", 7).putBoolean("is_srtp_enabled", true)
                .putBoolean("on_net_allowed", true).putString("subscriber_type", "vsim")
                .putString("countryIsoCode", "ES").putBoolean("is_3g_call_enabled", true).commit();
        Encryptor packageKey = injector.getInstance(Key.get(Encryptor.class, PackageEncrypted.class));
        new EncryptedPreferences(application.getSharedPreferences("selected_ringtone", Context.MODE_PRIVATE), packageKey, true)
                .edit().putString("ringtone", "content://media/ringtone/3").commit();
        persisted.edit().remove("schemaVersion").putInt("app_version", 1).commit();

        injector.getInstance(MigrationRunner.class).runPendingSteps();

        PreferenceStore preferences = injector.getInstance(PreferenceStore.class);
        assertEquals(BigInteger.valueOf(7), preferences.getHistoryVersion());
        assertEquals(1, preferences.getSipConfig().getState());
        assertEquals(OnNetMode.from(true), preferences.getNetMode());
        assertTrue(injector.getInstance(UserProfileStore.class).isVirtualSim());
        assertEquals("ES", preferences.getCountryCode());
        assertTrue(preferences.isCdcCallEnabled());
        assertEquals("content://media/ringtone/3", persisted.getString("selected_ringtone.ringtone", null));
        assertEquals(LAST_STEP, persisted.getInt("schemaVersion", 0));
        assertEquals(installedVersion(), persisted.getInt("app_version", 0));
    }

    @Test
    public void onlyAnAppVersionChangeRunsTheSessionResetAgain() {
        OnboardingHistory history = injector.getInstance(OnboardingHistory.class);
        history.addWalkthroughSeen("+34600111222");
        plainDefault.edit().putBoolean("default_sms_promotion_shown", true).commit();

        injector.getInstance(MigrationRunner.class).runPendingSteps();

        assertTrue(history.isWalkthroughSeen("+34600111222"));
        assertTrue(plainDefault.getBoolean("default_sms_promotion_shown", false));

        persisted.edit().putInt("app_version", 1).commit();
        injector.getInstance(MigrationRunner.class).runPendingSteps();

        assertTrue(history.isWalkthroughSeen("+34600111222"));
        assertFalse(plainDefault.contains("default_sms_promotion_shown"));
    }
}
