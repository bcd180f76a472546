/*
 * Settings presenter used for SettingsActivity. It maps API error codes to dialogs much like
 * BaseSettingsPresenter, but it also reports server trouble and treats 401 as a wrong password
 * rather than a logout.
 */
package es.zalnetor.gconnect.settings;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.api.exceptions.ApiException;

public class ServerErrorSettingsPresenter extends BaseSettingsPresenter {

    @Override
    public void handleApiException(ApiException e) {

        int failureDescription;
        switch (e.getErrorCode()) {
            case ApiException.ERROR_CODE_CONNECTIVITY:
                failureDescription = R.string.error_network_unavailable;
                showError(failureDescription);
                break;
            case ApiException.NO_AUTH_CREDENTIALS:
            case ApiException.ERROR_AUTHORIZATION_REQUIRED:
                showLogoutDialogWithMessage(R.string.error_token_renewal, R.string.error_token_renewal_title, errorMapper.toLogoutReason(e));
                break;
            case ApiException.ERROR_USER_SUSPENDED:
                navigator.navigate(sessionProvider.getOptions()).execute();
                break;
            // 429 goes to the forced logout dialog saying that no more devices can be registered,
            // using the reason the mapper derives from the exception.
            case 429:
                showLogoutDialog(errorMapper.toLogoutReason(e));
                break;
            case ApiException.ERROR_PROTOCOL_ERROR:
            // The base presenter drops these two codes silently. Here they show an info dialog, or
            // store the message for retryPendingAction while the app is in the background.
            case ApiException.ERROR_SERVER_ERROR: {
                failureDescription = R.string.error_server_error;
                showError(failureDescription);
                break;
            }
            // A 401 becomes a plain "password incorrect" info dialog. The base presenter shows a
            // change-password logout dialog for the same code.
            case 401:
                failureDescription = R.string.error_password_incorrect;
                showError(failureDescription);
                break;
            default:
                failureDescription = R.string.error_login_password_problem;
                showError(failureDescription);
                break;
        }
    }

}
