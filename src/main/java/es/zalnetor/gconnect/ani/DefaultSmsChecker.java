/*
 * Restarts the process into SmsWarningActivity when several conditions hold together. The SMS role
 * must be reported by the promotion check, the stored SIM number must differ from the current one,
 * and split mode must be off. A persisted flag also skips the restart on the very first check, and
 * every call clears that flag afterwards.
 */
package es.zalnetor.gconnect.ani;

import android.app.Activity;
import android.content.Intent;

import com.jakewharton.processphoenix.ProcessPhoenix;

import es.zalnetor.gconnect.ani.warning.SmsWarningActivity;

import javax.inject.Inject;

public final class DefaultSmsChecker {

    private final DefaultSmsPromotion defaultSmsPromotion;
    private final SimChangeHandler simChangeHandler;
    private final AniPreferences preferences;
    private final Activity activity;

    @Inject
    public DefaultSmsChecker(DefaultSmsPromotion defaultSmsPromotion, SimChangeHandler simChangeHandler,
                             AniPreferences preferences, Activity activity) {
        this.defaultSmsPromotion = defaultSmsPromotion;
        this.simChangeHandler = simChangeHandler;
        this.preferences = preferences;
        this.activity = activity;
    }

    public void checkDefaultSms() {
        // The preference defaults to true, so on the first run the last clause is false and no
        // restart happens even if the other checks pass.
        if (defaultSmsPromotion.checkDefaultSms()
            && !simChangeHandler.isStoredSimNumberSame()
            && !defaultSmsPromotion.isDefaultSmsSplit()
            && !preferences.persistedPrefs.getBoolean("first_default_sms_check", true)) {
            final Intent intent = new Intent(activity.getApplicationContext(), SmsWarningActivity.class);
            // NEW_TASK plus CLEAR_TASK makes the warning screen the only activity in its task once
            // the process is reborn.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ProcessPhoenix.triggerRebirth(activity.getApplicationContext(), intent);
        }
        // Written on every call, whether or not a restart was triggered, so only the very first
        // check is exempt.
        preferences.persistedPrefs.edit().putBoolean("first_default_sms_check", false).apply();
    }
}
