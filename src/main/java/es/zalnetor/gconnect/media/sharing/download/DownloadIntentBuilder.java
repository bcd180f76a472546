/*
 * Builds the intent that starts MediaDownloadService for one message, carrying its comm id and the
 * reload and notification flags as extras that DownloadRequest.fromIntent reads back.
 */
package es.zalnetor.gconnect.media.sharing.download;

import android.content.Context;
import android.content.Intent;

public final class DownloadIntentBuilder {

    private final Context context;
    private String commId;
    /**
     * Both flags default to false and can only be switched on, never back off.
     */
    private boolean showNotification = false;
    private boolean imageReload = false;

    public DownloadIntentBuilder(final Context context) {
        this.context = context;
    }

    public final DownloadIntentBuilder setCommId(final String commId) {
        this.commId = commId;
        return this;
    }

    public final DownloadIntentBuilder enableImageReload() {
        imageReload = true;
        return this;
    }

    public final DownloadIntentBuilder enableShowNotification() {
        showNotification = true;
        return this;
    }

    public final Intent build() {
        final Intent intent = new Intent(context, MediaDownloadService.class);
        // An unset commId is stored as null, which DownloadRequest.isRetry treats as a request to
        // resume all pending downloads.
        intent.putExtra("es.zalnetor.gconnect.media.EXTRA_EVENT_COMMID", commId);
        intent.putExtra("es.zalnetor.gconnect.media.EXTRA_IMAGE_RELOAD", imageReload);
        intent.putExtra("es.zalnetor.gconnect.media.EXTRA_SHOW_NOTIFICATION", showNotification);

        return intent;
    }
}
