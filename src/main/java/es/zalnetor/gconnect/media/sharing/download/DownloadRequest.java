/*
 * Holds the extras that DownloadIntentBuilder puts on a MediaDownloadService intent. fromIntent
 * reads the comm id and the two flags, and a missing flag is read as false. isRetry treats a null
 * or empty comm id as a request to resume all pending downloads rather than to fetch one message.
 */
package es.zalnetor.gconnect.media.sharing.download;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class DownloadRequest {

    private final String commId;
    private final boolean showNotification;
    private final boolean imageReload;

    private DownloadRequest(
            final String commId,
            final boolean showNotification,
            final boolean imageReload) {
        this.commId = commId;
        this.showNotification = showNotification;
        this.imageReload = imageReload;
    }

    /**
     * Callers start here; the returned builder writes the same extra keys that fromIntent reads.
     */
    public static DownloadIntentBuilder newBuilder(final Context context) {
        return new DownloadIntentBuilder(context);
    }

    public static DownloadRequest fromIntent(final Intent intent) {
        return new DownloadRequest(
                intent.getStringExtra("es.zalnetor.gconnect.media.EXTRA_EVENT_COMMID"),
                intent.getBooleanExtra("es.zalnetor.gconnect.media.EXTRA_SHOW_NOTIFICATION", false),
                intent.getBooleanExtra("es.zalnetor.gconnect.media.EXTRA_IMAGE_RELOAD", false));
    }

    public String getCommId() {
        return commId;
    }

    /**
     * True for a null or empty commId; MediaDownloadService then runs the resume use case instead
     * of a single download.
     */
    public boolean isRetry() {
        return TextUtils.isEmpty(commId);
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public boolean isImageReload() {
        return imageReload;
    }

    @Override
    public String toString() {
        return DownloadRequest.class.getSimpleName() + "["
                + "commId: " + commId + " "
                + "showNotification: " + showNotification + " "
                + "isReload: " + imageReload + " "
                + "isRetry:" + isRetry() + "]";
    }
}
