/*
 * Downloads the media of one stored message and records its progress on that message.
 * downloadMedia looks the message up by comm id and decides whether a download is needed. It marks
 * the message in progress, fetches the file through MediaSharingClient and makes a thumbnail if
 * one is missing. It optionally raises an incoming-message notification and finally stores the
 * local path with a completed status. A failed fetch is stored as DOWNLOAD_FAILED, and both that
 * case and the no-download case return a valid result holding null, so callers can tell them apart
 * only by the saved status.
 */
package es.zalnetor.gconnect.media.sharing.download;

import android.text.TextUtils;

import es.zalnetor.gconnect.media.MediaFiles;
import es.zalnetor.gconnect.media.sharing.MediaSharingClient;
import es.zalnetor.gconnect.media.sharing.resize.ImageResizeBuilder;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.model.UseCase;
import es.zalnetor.gconnect.rtc.RtcCallbacks;
import es.zalnetor.gconnect.storage.db.EventQuery;
import es.zalnetor.gconnect.storage.db.EventRepository;

import java.io.File;

import javax.inject.Inject;

public final class DownloadMediaUseCase implements UseCase {

    private final MediaSharingClient mediaDownloader;
    private final ImageResizeBuilder thumbnailBuilder;
    private final EventRepository messageStorage;
    private final RtcCallbacks notifier;

    @Inject
    public DownloadMediaUseCase(
            final EventRepository messageStorage,
            final RtcCallbacks rtcCallbacks,
            final MediaSharingClient mediaDownloader,
            final ImageResizeBuilder thumbnailBuilder) {

        this.messageStorage = messageStorage;
        this.notifier = rtcCallbacks;
        this.mediaDownloader = mediaDownloader;
        this.thumbnailBuilder = thumbnailBuilder;
    }

    @Override
    public Result execute(final Object params) {
        return downloadMedia((DownloadRequest) params);
    }

    public Result<File> downloadMedia(final DownloadRequest params) {

        final String id = params.getCommId();
        final EventQuery query = new EventQuery().whereUuid(id);
        // The result is cast and dereferenced directly, so the comm id must identify a stored
        // media message.
        final MediaMessage message = (MediaMessage) messageStorage.findEvent(query);

        boolean download = false;

        // With reload off, a message that has a local path is skipped, and one without a local
        // path is downloaded whatever its status. With reload on, the message is downloaded only
        // if its status is DOWNLOAD_COMPLETED, DOWNLOAD_FAILED or UPLOAD_COMPLETED, so a message
        // whose download is in progress is not fetched again.
        if (params.isImageReload() || TextUtils.isEmpty(message.getLocalPath())) {

            download = message.getMediaStatus() ==
                    MediaMessage.MediaStatus.DOWNLOAD_COMPLETED
                    || message.getMediaStatus() ==
                    MediaMessage.MediaStatus.DOWNLOAD_FAILED
                    || message.getMediaStatus() ==
                    MediaMessage.MediaStatus.UPLOAD_COMPLETED;

            download = !params.isImageReload() || download;
        }

        if (!download) {
            return Result.valid(null);
        }

        // The in-progress status and the cleared local path are saved before the network call, so
        // readers of the repository see the download as running.
        updateMessage(
                message,
                "",
                MediaMessage.MediaStatus.DOWNLOAD_IN_PROGRESS);

        // Actually download the file
        final File localFile = mediaDownloader.download(message);

        if (localFile == null) {
            updateMessage(
                    message,
                    "",
                    MediaMessage.MediaStatus.DOWNLOAD_FAILED);

            return Result.valid(null);
        }

        // Create a resized version for thumbnails
        final String path = localFile.getPath();
        final String thumbnailFolder = "/Yarn/images/thumb/";
        // This uses the same mapping as BitmapFileWriter: only a file under the images folder gets
        // a separate path in the thumb subfolder.
        final String thumbnailPath =
                path.replace("/Yarn/images/", thumbnailFolder);

        final File thumb = MediaFiles.fileAt(thumbnailPath);
        if (!thumb.exists()) {
            thumbnailBuilder
                    .setSourceFile(localFile)
                    .setSizeInDp(200, 200)
                    .setQuality(80)
                    .resizeInto(thumbnailFolder);
        }

        if (params.isShowNotification()) {
            // Group messages notify through onIncomingGroupMessage with the conversation id.
            // One-to-one messages go through onIncomingMessage, which flags SMS sources.
            if (message.isGroup()) {
                notifier.onIncomingGroupMessage(
                        message.getWith(),
                        message.getConversationId().getId(),
                        message.getEventType().name());
            } else {
                notifier.onIncomingMessage(
                        message.getWith(),
                        message.getEventType().name(),
                        MessageEvent.Source.SMS.equals(message.getSource()));
            }
        }

        updateMessage(
                message,
                localFile.getAbsolutePath(),
                MediaMessage.MediaStatus.DOWNLOAD_COMPLETED);

        return Result.valid(localFile);
    }

    /**
     * Sets both fields and persists the message at once; every status change in downloadMedia goes
     * through here.
     */
    private void updateMessage(
            MediaMessage message,
            String localPath,
            MediaMessage.MediaStatus mediaStatus) {

        message.setLocalPath(localPath);
        message.setMediaStatus(mediaStatus);
        messageStorage.saveMedia(message);
    }
}
