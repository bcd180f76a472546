package es.zalnetor.gconnect.settings;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.api.exceptions.ApiException;

public class ServerErrorSettingsPresenter extends BaseSettingsPresenter {

    @Override
    public void handleApiException(ApiException e) {

        int failureDescription;
        switch (e.getErrorCode()) {
            case -400:
                failureDescription = R.string.error_network_unavailable;
                storePendingError(failureDescription);
                break;
            case -4:
            case 403:
                showLogoutDialogWithMessage(R.string.error_token_renewal, R.string.error_token_renewal_title, errorMapper.toLogoutReason(e));
                break;
            case 410:
                navigator.navigate(sessionProvider.getOptions()).execute();
                break;
            case 429:
                showLogoutDialog(errorMapper.toLogoutReason(e));
                break;
            case 400:
            case 500: {
                failureDescription = R.string.error_server_error;
                storePendingError(failureDescription);
                break;
            }
            case 401:
                failureDescription = R.string.error_password_incorrect;
                storePendingError(failureDescription);
                break;
            default:
                failureDescription = R.string.error_login_password_problem;
                storePendingError(failureDescription);
                break;
        }
    }

}
