/*
 * Sends an invitation through the auth service and records the outcome in the message repository,
 * using the lite invitation text. Each path writes exactly one status. A response with a comm id
 * gives DELIVERED and one without it gives FAILED. An ApiException gives PENDING or FAILED,
 * depending on its error code. execute is the UseCase entry point and casts its argument to the
 * recipient String.
 */
package es.zalnetor.gconnect.lite.invitation;

import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.api.models.EmptyOutput;
import es.zalnetor.gconnect.api.models.InviteResponse;
import es.zalnetor.gconnect.api.service.ConnectAuthService;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.model.UseCase;
import es.zalnetor.gconnect.rtc.messaging.MessageRepository;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.DeviceUtils;

import javax.inject.Inject;

public class InviteUseCase implements UseCase {
    private static final String TAG = InviteUseCase.class.getSimpleName();
    private final ConnectAuthService authService;
    private final MessageRepository messageStore;
    private final PreferenceStore preferences;

    @Override
    public UseCase.Result execute(Object o)
    {
        return invite((String) o);
    }

    @Inject
    public InviteUseCase(ConnectAuthService authService, MessageRepository messageStore, PreferenceStore preferences) {
        this.authService = authService;
        this.messageStore = messageStore;
        this.preferences = preferences;
    }

    public Result<String> invite(String recipient) {
        try {
            InviteResponse response = this.authService.invite(recipient, EmptyOutput.DEFAULT);
            // A null or empty comm id counts as a failure. That id is still passed to updateStatus
            // with FAILED, and the caller gets an ApiException with code -1.
            if (DeviceUtils.isNullOrEmpty(response.getCommId())) {
                this.messageStore.updateStatus(response.getCommId(), recipient, this.preferences.getLiteInvitationMessage(), MessageEvent.Status.FAILED);
                return Result.error(new ApiException(-1));
            }
            this.messageStore.updateStatus(response.getCommId(), recipient, this.preferences.getLiteInvitationMessage(), MessageEvent.Status.DELIVERED);
            AppLog.logDebug(TAG, "invitation to " + recipient + " sent");
            // On success the result holds the recipient, not the comm id.
            return Result.valid(recipient);
        } catch (ApiException exception) {
            AppLog.logException(TAG, "unable to send invitation to " + recipient, exception);
            // No response exists here, so null is stored as the comm id. Error code -400 maps to
            // PENDING and any other code maps to FAILED.
            this.messageStore.updateStatus(null, recipient, this.preferences.getLiteInvitationMessage(), exception.getErrorCode() == -400 ? MessageEvent.Status.PENDING : MessageEvent.Status.FAILED);
            return Result.error(exception);
        }
    }
}
