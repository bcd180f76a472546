/*
 * Uploads local media and sends it as a message for each path in a MediaShareRequest. For each
 * path it takes either the request's message, marked UPLOAD_IN_PROGRESS, or one found by
 * conversation and path. It uploads the file unless remote and storage paths are already recorded,
 * then stores the returned locations with UPLOAD_COMPLETED. It then sends the message to the
 * conversation's participants. An upload failure marks that message failed and moves on to the
 * next path, while a send failure marks it PENDING and stops the loop with an error result.
 */
package es.zalnetor.gconnect.media.sharing.upload;

import es.zalnetor.gconnect.api.models.media.MediaLocation;
import es.zalnetor.gconnect.media.sharing.MediaSharingClient;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.model.UseCase;
import es.zalnetor.gconnect.networking.switcher.Switcher;
import es.zalnetor.gconnect.normalization.NumberRegionPair;
import es.zalnetor.gconnect.normalization.PhoneNormalizer;
import es.zalnetor.gconnect.reports.DataUsageReports;
import es.zalnetor.gconnect.rtc.messaging.MessageRepository;
import es.zalnetor.gconnect.rtc.messaging.MessageSender;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

public class UploadMediaUseCase implements UseCase {
    private static final String TAG = UploadMediaUseCase.class.getSimpleName();
    private final MessageRepository messageStore;
    private final MessageSender messageSender;
    private final MediaSharingClient mediaUploader;
    private final Switcher connectionSwitcher;
    private final PhoneNormalizer normalizer;
    private final DataUsageReports reporter;

    @Inject
    public UploadMediaUseCase(
            final MessageRepository messageStore,
            final MessageSender messageSender,
            final MediaSharingClient mediaUploader,
            final Switcher connectionSwitcher,
            final PhoneNormalizer normalizer,
            final DataUsageReports reports) {
        this.messageStore = messageStore;
        this.messageSender = messageSender;
        this.mediaUploader = mediaUploader;
        this.connectionSwitcher = connectionSwitcher;
        this.normalizer = normalizer;
        this.reporter = reports;
    }

    @Override
    public Result execute(final Object params) {
        return uploadMedia((MediaShareRequest) params);
    }

    public Result<Void> uploadMedia(final MediaShareRequest request) {
        for (final String path : request.getLocalPaths()) {
            // With a message-based request, the same message object is used for every path; the
            // message form holds a single path, so this is one iteration.
            MediaMessage message = request.getMessage();

            if (message != null) {
                message.setMediaStatus(MediaMessage.MediaStatus.UPLOAD_IN_PROGRESS);
                saveMessage(message);
            } else {

                final ConversationId conversationId = request.getConversationId();
                // The result is dereferenced below, so a media message must already be stored for
                // this conversation and path.
                message = messageStore.findMediaMessage(conversationId, path);
            }

            final MediaLocation mediaLocation;

            // If either location is missing, the file is uploaded again from the message's local
            // path. When both are present they are reused, so a message that failed only at
            // sending is not uploaded twice.
            if (message.getStmPath() == null || message.getRemotePath() == null) {
                // Upload media to remote storage
                mediaLocation = mediaUploader.upload(message.getLocalPath());
            } else {
                mediaLocation = MediaLocation.newBuilder().fromMediaMessage(message).build();
            }
            final String sharingPath;

            // Skip this path if the upload failed
            if (mediaLocation == null) {
                message.setMediaStatus(MediaMessage.MediaStatus.UPLOAD_FAILED);
                message.setStatus(MessageEvent.Status.ERROR);
                saveMessage(message);
                continue;
            }

            final String stmPath = mediaLocation.getStorageUrl();
            sharingPath = mediaLocation.getMediaShareUrl();

            // Save the download path
            message.setRemotePath(sharingPath);
            message.setStmPath(stmPath);
            message.setMediaStatus(MediaMessage.MediaStatus.UPLOAD_COMPLETED);
            saveMessage(message);

            // Toggle the connection switcher if it is enabled
            if (connectionSwitcher.isEnabled()) {
                connectionSwitcher.toggle();
            }

            // SENDING is set on the object but not saved here; only the failure path below saves
            // the message again.
            message.setStatus(MessageEvent.Status.SENDING);

            // Send the message
            final boolean failed;
            final ConversationId conversationId = message.getConversationId();
            // For a single conversation, the id is parsed as a phone number; for any other type,
            // the raw id fills both fields of the pair.
            final NumberRegionPair participants = conversationId.getType() == ConversationId.Type.SINGLE
                    ? normalizer.parseNumberFormatted(conversationId.getId())
                    : new NumberRegionPair(conversationId.getId(), conversationId.getId());

            final String commRef = messageSender.sendMedia(participants, message);
            failed = commRef == null;
            participants.getRegion();

            // Only failures in non-group messages are passed to the reporter; group send failures
            // are not reported.
            if (!message.isGroup() && failed) {
                reporter.reportOutgoingMessageError();
            }

            // A failed send returns at once, so the remaining paths in the request are not
            // processed. The message stays PENDING with its upload locations saved, so a later run
            // skips the upload.
            if (commRef == null) {
                AppLog.logError(TAG, "error sending media message");
                message.setStatus(MessageEvent.Status.PENDING);
                saveMessage(message);
                return Result.error(new Exception());
            }
        }

        return Result.valid(null);
    }

    private void saveMessage(final MediaMessage message) {
        messageStore.update(message);
    }
}
