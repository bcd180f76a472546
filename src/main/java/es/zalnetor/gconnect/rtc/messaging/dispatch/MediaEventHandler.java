/*
 * Handles IMAGE events. After the base class saves the media message, it wraps the message in a
 * MediaShareRequest and passes it to UploadMediaUseCase.
 */
package es.zalnetor.gconnect.rtc.messaging.dispatch;

import es.zalnetor.gconnect.media.sharing.upload.MediaShareRequest;
import es.zalnetor.gconnect.media.sharing.upload.UploadMediaUseCase;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.rtc.messaging.MessageRepository;

/**
 * Message event handler that uploads media messages.
 */
public final class MediaEventHandler extends EventHandlerBase<MediaMessage> {

    private final UploadMediaUseCase mediaSharing;

    public MediaEventHandler(MessageRepository repository, UploadMediaUseCase mediaSharing) {
        super(repository);
        this.mediaSharing = mediaSharing;
    }

    @Override
    public final void handle(Event event) {
        super.handle(event);
    }

    @Override
    protected final void handleMessage(MediaMessage media) {
        MediaShareRequest mediaShareRequest = new MediaShareRequest(media);
        // The result of uploadMedia is not read. Unlike the invite handler, this one never calls
        // the repository's update, so it makes no record change after the save.
        mediaSharing.uploadMedia(mediaShareRequest);
    }
}
