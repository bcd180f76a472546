/*
 * Saves and restores the per-user Sw notification backup flag in the persisted preferences,
 * deleting the key after restore. On restore it also decides whether SMS notifications are shown,
 * taking into account whether the app is the default SMS app.
 */
package es.zalnetor.gconnect.storage.backup;

import android.content.SharedPreferences;

import es.zalnetor.gconnect.ani.DefaultSmsPromotion;
import es.zalnetor.gconnect.storage.preferences.PersistedPreferences;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import javax.inject.Inject;

public final class SwNotificationBackup extends PreferenceBackup {

    private final DefaultSmsPromotion defaultSmsPromotion;

    @Inject
    public SwNotificationBackup(@PersistedPreferences SharedPreferences preferences,
                                PreferenceStore userPreferences,
                                DefaultSmsPromotion defaultSmsPromotion) {
        super(preferences, userPreferences);
        this.defaultSmsPromotion = defaultSmsPromotion;

    }

    @Override
    public final void backup() throws BackupException {
        boolean swNotificationsEnabled = userPreferences.isSmsNotificationBackupEnabled();
        preferences
                .edit()
                .putBoolean(keyForUser("is_sw_notif_enabled."), swNotificationsEnabled)
                .apply();
    }


    @Override
    public final void restore() throws BackupException {
        // With nothing saved for this user, the current push notification setting is the default.
        boolean areSwNotificationsEnabled = preferences.getBoolean(keyForUser("is_sw_notif_enabled."),
                userPreferences.isPushNotificationEnabled());
        boolean isGconnectDefaultSmsApp = defaultSmsPromotion.checkDefaultSms();
        // Either condition turns notifications on; e.g. a saved false while the app is the default
        // SMS app gives shown = true.
        boolean showSwNotifications = isGconnectDefaultSmsApp || areSwNotificationsEnabled;
        userPreferences.setSmsNotificationEnabled(showSwNotifications);
        // The backup flag gets the saved value alone, not the combined result, so the default-SMS
        // condition is not carried into the next backup.
        userPreferences.setSmsNotificationBackupEnabled(areSwNotificationsEnabled);
        delete();

    }

    @Override
    public final void delete() throws BackupException {
        preferences
                .edit()
                .remove(keyForUser("is_sw_notif_enabled."))
                .apply();
    }
}
