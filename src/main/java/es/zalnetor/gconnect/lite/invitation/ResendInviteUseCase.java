/*
 * Sends an invitation again to the address returned by getWith of an existing InviteMessage, and
 * returns the comm id from the service response. It writes nothing to the message store and does
 * not check whether that comm id is empty. An ApiException is logged and returned as an error
 * result.
 */
package es.zalnetor.gconnect.lite.invitation;

import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.api.models.EmptyOutput;
import es.zalnetor.gconnect.api.service.ConnectAuthService;
import es.zalnetor.gconnect.model.InviteMessage;
import es.zalnetor.gconnect.model.UseCase;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

public class ResendInviteUseCase implements UseCase {
    private static final String TAG = ResendInviteUseCase.class.getSimpleName();
    private final ConnectAuthService authService;

    @Override
    public UseCase.Result execute(Object o)
    {
        // The argument must be an InviteMessage; any other type fails the cast.
        return resendInvite((InviteMessage) o);
    }

    @Inject
    public ResendInviteUseCase(ConnectAuthService authService) {
        this.authService = authService;
    }

    public Result<String> resendInvite(InviteMessage message) {
        try {
            AppLog.logDebug(TAG, "resending invitation to " + message.getWith());
            return Result.valid(this.authService.invite(message.getWith(), EmptyOutput.DEFAULT).getCommId());
        } catch (ApiException exception) {
            AppLog.logException(TAG, "unable to resend invitation to " + message.getWith(), exception);
            return Result.error(exception);
        }
    }
}
