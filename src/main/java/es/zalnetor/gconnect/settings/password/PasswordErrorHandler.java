/*
 * Shows the password-rules error for an HTTP 400 response and leaves every other API error code to
 * the settings presenter it extends.
 */
package es.zalnetor.gconnect.settings.password;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.settings.ServerErrorSettingsPresenter;

import java.net.HttpURLConnection;

public class PasswordErrorHandler extends ServerErrorSettingsPresenter {

    @Override
    public void handleApiException(ApiException error) {
        if(HttpURLConnection.HTTP_BAD_REQUEST == error.getErrorCode()){
            showError(R.string.error_password_not_match_rules);
        } else {
            super.handleApiException(error);
        }
    }
}
