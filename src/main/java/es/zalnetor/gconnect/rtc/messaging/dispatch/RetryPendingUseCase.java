/*
 * Does nothing but log when the EventRepository has no resendable events. Otherwise it cancels the
 * HistoryRetriever's retrieval, runs retrieveHistorySync, and then runs the full resend. Every
 * path returns a valid empty result.
 */
package es.zalnetor.gconnect.rtc.messaging.dispatch;

import es.zalnetor.gconnect.history.HistoryRetriever;
import es.zalnetor.gconnect.model.UseCase;
import es.zalnetor.gconnect.storage.db.EventRepository;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

/**
 * Restarts the history retrieval and resends the pending messages, if there are any.
 */
public class RetryPendingUseCase implements UseCase<Void, Void> {

    private static final String TAG = RetryPendingUseCase.class.getSimpleName();

    private final EventRepository messageStore;
    private final ResendMessagesUseCase resendUseCase;
    private final HistoryRetriever historyRetriever;

    @Inject
    public RetryPendingUseCase(EventRepository messageStore,
                               ResendMessagesUseCase resendUseCase,
                               HistoryRetriever historyRetriever) {
        this.messageStore = messageStore;
        this.resendUseCase = resendUseCase;
        this.historyRetriever = historyRetriever;
    }

    @Override
    public Result<Void> execute(Void aVoid) {
        final Result<Void> result;
        // The list is read here only to test emptiness. ResendMessagesUseCase reads it again after
        // sanitizing, so the events it dispatches can differ from the ones checked here.
        if (messageStore.listResendableEvents().isEmpty()) {
            AppLog.logVerbose(TAG, "No pending messages, cancelling retry");
            result = Result.valid(null);
        } else {
            // cancelHistory runs before retrieveHistorySync, and both run before the resend, all
            // on the same thread.
            historyRetriever.cancelHistory();
            historyRetriever.retrieveHistorySync();
            resendUseCase.execute(aVoid);
            result = Result.valid(null);
        }
        return result;
    }
}
