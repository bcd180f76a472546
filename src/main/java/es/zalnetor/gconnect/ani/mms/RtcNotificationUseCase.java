/*
 * Reports a received MMS image to RtcCallbacks as an incoming message, giving its counterpart
 * address, its event type name and a true flag, and always returns a valid empty result.
 */
package es.zalnetor.gconnect.ani.mms;

import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.model.UseCase;
import es.zalnetor.gconnect.rtc.RtcCallbacks;

import javax.inject.Inject;

public final class RtcNotificationUseCase implements UseCase<MediaMessage, Void> {

    private final RtcCallbacks rtcNotifier;

    @Override
    public final Result<Void> execute(MediaMessage input) {
        return notifyRtcImageReceived(input);
    }

    @Inject
    public RtcNotificationUseCase(RtcCallbacks rtcNotifier) {
        this.rtcNotifier = rtcNotifier;
    }

    /**
     * execute delegates here; the boolean passed is fixed whatever the message holds.
     */
    public final Result<Void> notifyRtcImageReceived(MediaMessage message) {
        rtcNotifier.onIncomingMessage(message.getWith(), message.getEventType().name(), true);
        return Result.valid(null);
    }

}
