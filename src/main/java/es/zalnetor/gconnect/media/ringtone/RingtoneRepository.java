package es.zalnetor.gconnect.media.ringtone;

import android.content.SharedPreferences;
import android.net.Uri;

import es.zalnetor.gconnect.media.RingtoneHelper;
import es.zalnetor.gconnect.storage.preferences.PersistedPreferences;

import javax.inject.Inject;

/**
 * The ringtone for incoming calls, kept in the persisted preferences next to the values that
 * RingtoneMigration moves there. Until one is picked it is the system's default ringtone.
 */
public class RingtoneRepository {

    static final String KEY_RINGTONE = "selected_ringtone.ringtone";

    private final SharedPreferences preferences;
    private final RingtoneHelper ringtoneHelper;

    @Inject
    public RingtoneRepository(@PersistedPreferences SharedPreferences preferences, RingtoneHelper ringtoneHelper) {
        this.preferences = preferences;
        this.ringtoneHelper = ringtoneHelper;
    }

    public RingtoneItem getRingtone() {
        String stored = preferences.getString(KEY_RINGTONE, null);
        Uri uri = stored == null ? RingtoneHelper.RINGTONE_URI : (stored.isEmpty() ? null : Uri.parse(stored));
        return fromUri(uri);
    }

    public void setRingtone(RingtoneItem ringtone) {
        preferences.edit().putString(KEY_RINGTONE, ringtone.getUri() == null ? "" : ringtone.getUri().toString()).apply();
    }

    /**
     * A null URI is silence.
     */
    public RingtoneItem fromUri(Uri uri) {
        return new RingtoneItem(uri == null ? "" : ringtoneHelper.getRingtoneTitle(uri), uri);
    }
}
