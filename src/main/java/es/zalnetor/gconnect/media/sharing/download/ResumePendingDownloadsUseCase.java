/*
 * Restarts downloads that were left pending. If MediaDownloadService is not running, the
 * repository's interrupted downloads are first marked failed. Each pending event is then set to
 * DOWNLOAD_PENDING. If it has a non-empty uuid, it is switched to DOWNLOAD_IN_PROGRESS and sent to
 * the service as its own start command. Every listed event is then saved.
 */
package es.zalnetor.gconnect.media.sharing.download;

import android.content.Context;
import android.text.TextUtils;

import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.model.UseCase;
import es.zalnetor.gconnect.storage.db.EventRepository;
import es.zalnetor.gconnect.util.AppLog;

import java.util.List;

import javax.inject.Inject;

public class ResumePendingDownloadsUseCase implements UseCase {

    private static final String TAG = ResumePendingDownloadsUseCase.class
            .getSimpleName();

    private final EventRepository messageStorage;
    private final DownloadServiceRunningChecker downloadServiceChecker;
    private final Context context;

    @Inject
    public ResumePendingDownloadsUseCase(
            final Context context,
            final EventRepository messageStorage,
            final DownloadServiceRunningChecker downloadServiceChecker) {
        this.context = context;
        this.messageStorage = messageStorage;
        this.downloadServiceChecker = downloadServiceChecker;
    }

    @Override
    public Result execute(final Object params) {
        return resumePendingDownloads((Void) params);
    }

    public Result<Void> resumePendingDownloads(final Void params) {

        if (!downloadServiceChecker.isRunning()) {
            // MediaDownloadService is not running, clear media with wrong status
            AppLog.logDebug(TAG, "Download service NOT running. Clearing media with wrong status");
            messageStorage.markInterruptedDownloadsFailed();
        }

        final List<Event> messageList = messageStorage.listPendingEvents();

        for (final Event message : messageList) {
            // The cast requires listPendingEvents to return only media messages.
            MediaMessage mediaMessage = (MediaMessage) message;

            mediaMessage.setMediaStatus(
                    MediaMessage.MediaStatus.DOWNLOAD_PENDING);
            final String commId = mediaMessage.getUuid();
            // An event without a uuid cannot be named in a download intent, so it is saved as
            // DOWNLOAD_PENDING and left for a later run.
            if (!TextUtils.isEmpty(commId)) {
                mediaMessage.setMediaStatus(MediaMessage.MediaStatus.DOWNLOAD_IN_PROGRESS);
                context.startService(
                        new DownloadIntentBuilder(context)
                                .setCommId(commId)
                                .build());
            }
            // Saved in both branches, so every listed event leaves the loop with its new status
            // stored.
            messageStorage.saveMedia(mediaMessage);
        }

        messageList.clear();

        return Result.valid(null);
    }
}
