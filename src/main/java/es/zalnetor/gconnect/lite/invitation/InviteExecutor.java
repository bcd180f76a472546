/*
 * Runs InviteUseCase on the TaskRunner for a phone number. It logs the number first and hands the
 * use case's String result to the listener.
 */
package es.zalnetor.gconnect.lite.invitation;

import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.executors.callbacks.UseCaseRequest;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

public class InviteExecutor {
    private static final String TAG = InviteExecutor.class.getSimpleName();
    private final TaskRunner executor;
    private final InviteUseCase useCase;

    @Inject
    public InviteExecutor(TaskRunner executor, InviteUseCase useCase) {
        this.executor = executor;
        this.useCase = useCase;
    }

    public void inviteUser(String number, ResultListener<String> listener) {
        AppLog.logWithArgs(TAG, "invite", number);
        // UseCaseRequest carries the number into InviteUseCase.execute, which casts it back to
        // String.
        this.executor.execute(new UseCaseRequest(this.useCase, number), listener);
    }
}
