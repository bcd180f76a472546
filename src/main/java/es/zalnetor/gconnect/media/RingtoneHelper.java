/*
 * Thin wrapper over RingtoneManager that resolves ringtone and notification sounds for the
 * injected context and reads their display titles.
 */
package es.zalnetor.gconnect.media;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import javax.inject.Inject;

public final class RingtoneHelper {

    /**
     * These are the system default-sound URIs, which follow the user's current choice.
     * getDefaultRingtoneUri instead returns the URI of the sound chosen right now.
     */
    public static final Uri RINGTONE_URI = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
    public static final Uri NOTIFICATION_URI = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    private final Context context;

    @Inject
    public RingtoneHelper(Context context) {
        this.context = context;
    }

    public String getRingtoneTitle(Uri ringtoneUri) {
        Ringtone ringtone = RingtoneManager.getRingtone(context, ringtoneUri);
        // When the URI cannot be resolved to a ringtone, the platform's localized unknown-name
        // string is returned instead of a title.
        return ringtone == null ? context.getString(android.R.string.unknownName) :
                ringtone.getTitle(context);
    }

    public Uri getDefaultRingtoneUri() {
        return RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
    }

    public Ringtone getRingtone(Uri uri) {
        Ringtone ringtone;
        // A null URI gives null without asking RingtoneManager.
        if(uri == null) {
            ringtone = null;
        } else {
            ringtone = RingtoneManager.getRingtone(context, uri);
        }
        return ringtone;
    }

    public String getNotificationTitle(Uri notificationUri) {
        Ringtone ringtone = RingtoneManager.getRingtone(context, notificationUri);
        return ringtone == null ? context.getString(android.R.string.unknownName) :
                ringtone.getTitle(context);
    }
}
