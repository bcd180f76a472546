/*
 * Shows a local notification for a received MMS image by passing the message's counterpart address
 * and event type name to EventNotificationManager, and always returns a valid empty result.
 */
package es.zalnetor.gconnect.ani.mms;

import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.model.UseCase;
import es.zalnetor.gconnect.notifications.impl.EventNotificationManager;

import javax.inject.Inject;

public final class ImageNotificationUseCase implements UseCase<MediaMessage, Void> {

    private final EventNotificationManager notifier;

    @Override
    public final Result<Void> execute(MediaMessage input) {
        return notifyImageReceived(input);
    }

    @Inject
    public ImageNotificationUseCase(EventNotificationManager notifier) {
        this.notifier = notifier;
    }

    /**
     * Also callable directly; execute only delegates here.
     */
    public final Result<Void> notifyImageReceived(MediaMessage message) {
        notifier.showSplitModeSmsMessage(message.getWith(), message.getEventType().name());
        return Result.valid(null);
    }
}
