package es.zalnetor.gconnect.media.tone;

import android.net.Uri;

/**
 * A notification sound: its title and its URI (null for silent).
 */
public class Tone {

    private final String title;
    private final Uri uri;

    public Tone(String title, Uri uri) {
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
