package es.zalnetor.gconnect.media.ringtone;

import android.net.Uri;

/**
 * A ringtone the user can pick: its title and its URI (null for silent).
 */
public class RingtoneItem {

    private final String title;
    private final Uri uri;

    public RingtoneItem(String title, Uri uri) {
        this.title = title;
        this.uri = uri;
    }

    public String getTitle() {
        return title;
    }

    public Uri getUri() {
        return uri;
    }
}
