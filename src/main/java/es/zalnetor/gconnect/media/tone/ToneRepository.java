package es.zalnetor.gconnect.media.tone;

import android.content.SharedPreferences;
import android.net.Uri;

import es.zalnetor.gconnect.media.RingtoneHelper;
import es.zalnetor.gconnect.storage.preferences.PersistedPreferences;

import javax.inject.Inject;

/**
 * The message and group notification tones, kept in the persisted preferences. Until one is
 * picked each is the system's default notification sound.
 */
public class ToneRepository {

    static final String KEY_MESSAGE_TONE = "selected_ringtone.message_tone";
    static final String KEY_GROUP_TONE = "selected_ringtone.group_tone";

    private final SharedPreferences preferences;
    private final RingtoneHelper ringtoneHelper;

    @Inject
    public ToneRepository(@PersistedPreferences SharedPreferences preferences, RingtoneHelper ringtoneHelper) {
        this.preferences = preferences;
        this.ringtoneHelper = ringtoneHelper;
    }

    public Tone getMessageTone() {
        return read(KEY_MESSAGE_TONE);
    }

    public void setMessageTone(Tone tone) {
        write(KEY_MESSAGE_TONE, tone);
    }

    public Tone getGroupTone() {
        return read(KEY_GROUP_TONE);
    }

    public void setGroupTone(Tone tone) {
        write(KEY_GROUP_TONE, tone);
    }

    /**
     * The tone notifications play: the message tone.
     */
    public Tone getDefaultTone() {
        return getMessageTone();
    }

    public Tone getSilentTone() {
        return fromUri(null);
    }

    /**
     * A null URI is silence.
     */
    public Tone fromUri(Uri uri) {
        return new Tone(uri == null ? "" : ringtoneHelper.getNotificationTitle(uri), uri);
    }

    private Tone read(String key) {
        String stored = preferences.getString(key, null);
        return fromUri(stored == null ? RingtoneHelper.NOTIFICATION_URI : (stored.isEmpty() ? null : Uri.parse(stored)));
    }

    private void write(String key, Tone tone) {
        preferences.edit().putString(key, tone.getUri() == null ? "" : tone.getUri().toString()).apply();
    }
}
