/*
 * Calls sanitizeSendingEvents on the EventRepository, then lists the resendable events and runs
 * each through EventDispatchUseCase one after another on the calling thread.
 */
package es.zalnetor.gconnect.rtc.messaging.dispatch;

import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.UseCase;
import es.zalnetor.gconnect.storage.db.EventRepository;
import es.zalnetor.gconnect.util.AppLog;

import java.util.List;

import javax.inject.Inject;

/**
 * Resets the sync state and dispatches every pending event again.
 */
public class ResendMessagesUseCase implements UseCase<Void, Void> {

    private static final String TAG = ResendMessagesUseCase.class.getSimpleName();

    private final EventRepository messageStore;
    private final EventDispatchUseCase dispatchUseCase;

    @Inject
    public ResendMessagesUseCase(EventRepository messageStore, EventDispatchUseCase dispatchUseCase) {
        this.messageStore = messageStore;
        this.dispatchUseCase = dispatchUseCase;

    }

    @Override
    public Result<Void> execute(Void ignore) {
        // Runs before the list is read, so the list reflects the store after this step.
        messageStore.sanitizeSendingEvents();
        List<Event> events = messageStore.listResendableEvents();
        AppLog.logVerbose(TAG, String.format("Resending %s messages", events.size()));
        // Each event goes to its type's handler, which for TEXT, IMAGE and INVITE_LITE saves it
        // again before acting. An exception from one handler ends the loop, and the remaining
        // events are not dispatched.
        for (Event event : events) {
            dispatchUseCase.execute(event);
        }
        return Result.valid(null);
    }
}
