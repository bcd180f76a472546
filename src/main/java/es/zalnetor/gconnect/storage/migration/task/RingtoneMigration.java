/*
 * Copies every entry from four legacy preference files into one target store, reading the two
 * ringtone files through decrypting wrappers. The constructor opens the legacy files by name and
 * wraps the ringtone files in EncryptedPreferences. Apply then fetches all four maps, and each
 * entry passes through PreferenceMigrator, which picks a writer by the value's runtime type. The
 * legacy files are read here but never cleared.
 */
package es.zalnetor.gconnect.storage.migration.task;

import android.content.Context;
import android.content.SharedPreferences;

import es.zalnetor.gconnect.storage.encryption.Encryptor;
import es.zalnetor.gconnect.storage.migration.MigrationStep;
import es.zalnetor.gconnect.storage.migration.writer.PreferenceMigrator;
import es.zalnetor.gconnect.storage.preferences.EncryptedPreferences;

import java.util.Map;

/**
 * Migrates the ringtone, failed page and history version values into the given
 * preferences, prefixing each key with the name of its old preferences file.
 *
 */
public final class RingtoneMigration implements MigrationStep {
    /**
     * These wrappers supply their getAllDecrypted maps for the copy, instead of the raw stored
     * entries.
     */
    final private EncryptedPreferences selectedRingtone;
    final private EncryptedPreferences useConnectRingtone;
    final private SharedPreferences failedPagePreferences;
    final private SharedPreferences historyVersionPreferences;
    final private PreferenceMigrator writer;

    /**
     * Initializes the migrator with a {@link Context} necessary to fetch old
     * values, an {@link Encryptor} to decrypt those values and a
     * {@link SharedPreferences} to tell the migrator the location of the new values.
     */
    public RingtoneMigration(
            Context context,
            Encryptor encryptor,
            SharedPreferences preferences) {
        final SharedPreferences selectedRingtonePreferences;
        final SharedPreferences useConnectRingtonePreferences;

        // The files are opened in MODE_PRIVATE, and each legacy file name is reused as the key
        // prefix in apply.
        selectedRingtonePreferences = context.getSharedPreferences("selected_ringtone", Context.MODE_PRIVATE);
        useConnectRingtonePreferences = context.getSharedPreferences("use_connect_ringtone", Context.MODE_PRIVATE);
        historyVersionPreferences = context.getSharedPreferences("history_version", Context.MODE_PRIVATE);
        failedPagePreferences = context.getSharedPreferences("failed_page", Context.MODE_PRIVATE);

        selectedRingtone = new EncryptedPreferences(selectedRingtonePreferences, encryptor, true);
        useConnectRingtone = new EncryptedPreferences(useConnectRingtonePreferences, encryptor, true);
        writer = new PreferenceMigrator(preferences);
    }

    @Override
    public final void apply()  {
        // All four maps are fetched before the first write to the target.
        final Map<String,?> oldSelectedRingtoneValues = selectedRingtone.getAllDecrypted();
        final Map<String,?> oldUseConnectRingtoneValues = useConnectRingtone.getAllDecrypted();
        final Map<String,?> failedPageValues = failedPagePreferences.getAll();
        final Map<String,?> historyVersionValues = historyVersionPreferences.getAll();

        // For example, key 'uri' in selected_ringtone is written as 'selected_ringtone.uri'.
        // Values with no matching writer, such as null, are logged and skipped.
        for (String key : oldSelectedRingtoneValues.keySet()) {
            writer.write("selected_ringtone." + key, oldSelectedRingtoneValues.get(key));
        }

        for (String key : oldUseConnectRingtoneValues.keySet()) {
            writer.write("use_connect_ringtone." + key, oldUseConnectRingtoneValues.get(key));
        }

        for (String key : failedPageValues.keySet()) {
            writer.write("failed_page." + key, failedPageValues.get(key));
        }

        // Keys from different legacy files cannot collide, because each key keeps its own file
        // prefix.
        for (String key : historyVersionValues.keySet()) {
            writer.write("history_version." + key, historyVersionValues.get(key));
        }
    }
}
