package es.zalnetor.gconnect.media.audio;

import android.content.Context;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import es.zalnetor.gconnect.media.ringtone.RingtoneRepository;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Rings for an incoming call: the caller's own contact ringtone when one is set, else the
 * ringtone chosen in the sound settings.
 */
@Singleton
public class RingtonePlayer {

    private final Context context;
    private final RingtoneRepository ringtoneRepository;
    private Ringtone ringtone;

    @Inject
    public RingtonePlayer(Context context, RingtoneRepository ringtoneRepository) {
        this.context = context.getApplicationContext();
        this.ringtoneRepository = ringtoneRepository;
    }

    public synchronized void play(String number) {
        stop();
        Uri uri = contactRingtone(number);
        if (uri == null) {
            uri = ringtoneRepository.getRingtone().getUri();
        }
        if (uri != null) {
            ringtone = RingtoneManager.getRingtone(context, uri);
            if (ringtone != null) {
                ringtone.setLooping(true);
                ringtone.play();
            }
        }
    }

    public synchronized void stop() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
    }

    private Uri contactRingtone(String number) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        Uri lookup = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = context.getContentResolver().query(lookup,
                new String[]{ContactsContract.PhoneLookup.CUSTOM_RINGTONE}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            String custom = cursor.moveToFirst() ? cursor.getString(0) : null;
            return TextUtils.isEmpty(custom) ? null : Uri.parse(custom);
        } finally {
            cursor.close();
        }
    }
}
