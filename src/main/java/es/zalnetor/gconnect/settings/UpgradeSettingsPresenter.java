/*
 * Settings presenter that handles app-upgrade errors as well as session errors. Any code it does
 * not list, connectivity and server errors included, is only logged and no dialog is shown.
 */
package es.zalnetor.gconnect.settings;

import android.text.TextUtils;

import com.google.gson.Gson;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.api.models.UpgradeError;
import es.zalnetor.gconnect.upgrades.AppVersionInfoMapper;
import es.zalnetor.gconnect.upgrades.UpgradeNavigator;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

public class UpgradeSettingsPresenter extends BaseSettingsPresenter implements SettingsView {

    private static final String TAG = UpgradeSettingsPresenter.class.getSimpleName();
    private final UpgradeNavigator upgradeService;
    private final AppVersionInfoMapper upgradeErrorMapper;

    @Inject
    public UpgradeSettingsPresenter(final UpgradeNavigator upgradeService, final AppVersionInfoMapper upgradeErrorMapper) {
        this.upgradeService = upgradeService;
        this.upgradeErrorMapper = upgradeErrorMapper;
    }

    @Override
    public void handleApiException(ApiException e) {
        switch (e.getErrorCode()) {
            case ApiException.NO_AUTH_CREDENTIALS:
            case ApiException.ERROR_AUTHORIZATION_REQUIRED:
                showLogoutDialogWithMessage(R.string.error_token_renewal, R.string.error_token_renewal_title, errorMapper.toLogoutReason(e));
                break;
            case ApiException.ERROR_USER_SUSPENDED:
                navigator.navigate(sessionProvider.getOptions()).execute();
                break;
            // An out-of-date error whose body is non-empty is parsed as JSON into an UpgradeError.
            // Its version is mapped and handed to the upgrade navigator.
            case ApiException.ERROR_OUT_OF_DATE:
                // the body describes the version to upgrade to
                String content = e.getBody();
                // A null or empty body skips the upgrade prompt entirely.
                if (!TextUtils.isEmpty(content)) {
                    UpgradeError upgradeError = new Gson().fromJson(content, UpgradeError.class);
                    upgradeService.onUpgradeAvailable(upgradeErrorMapper.toUpgradeVersion(upgradeError.getVersion()));
                }
                break;
            // Codes such as 401 or 429, which the base presenter turns into dialogs, end up here
            // and are only logged.
            default:
                AppLog.logException(TAG, "api exception", e);
                break;
        }
    }
}
