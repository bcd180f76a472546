/*
 * Turns API failures from the account flows into user-facing dialogs. Each handler maps the
 * exception's error code to a message string and shows it through showErrorDialog. It returns
 * false only for login 401, validation 401 without showServerError, and recovery 404. Out-of-date
 * errors in login and register go to handleUpgradeError instead of a message, and that method
 * parses the response body and hands the version to the upgrade navigator. Dialog titles come from
 * the titleRes field, which some cases change before showing their dialog.
 */
package es.zalnetor.gconnect.bootstrap.login.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.view.WindowManager;

import com.google.gson.Gson;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.analytics.ga.EligibilityEvent;
import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.api.models.UpgradeError;
import es.zalnetor.gconnect.bootstrap.login.AccountErrorHandler;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.navigation.builders.NumberInputNavigationBuilder;
import es.zalnetor.gconnect.platform.ui.dialog.ActionCallback;
import es.zalnetor.gconnect.platform.ui.dialog.DialogFactory;
import es.zalnetor.gconnect.reports.OnboardingReporter;
import es.zalnetor.gconnect.upgrades.AppVersionInfoMapper;
import es.zalnetor.gconnect.upgrades.UpgradeNavigator;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

public class LoginErrorHandler implements AccountErrorHandler {

    private static final String TAG = LoginErrorHandler.class.getSimpleName();
    /**
     * Title used by every handler except handlePasswordError. Cases that overwrite it leave it
     * changed for later calls. Only handleRegisterError and handleValidationError put it back
     * to common_info after a dialog.
     */
    @Inject
    private Activity activity;
    @Inject
    NavigationManager interactor;
    @Inject
    private UpgradeNavigator upgradeHandler;
    @Inject
    private AppVersionInfoMapper versionResolver;
    @Inject
    private OnboardingReporter reporter;

    private int titleRes = R.string.common_info;

    /**
     * Shows a dialog with the given title and message and a single OK button. A BadTokenException,
     * thrown when the activity's window can no longer host a dialog, is logged and does not reach
     * the caller.
     */
    private void showErrorDialog(int resMessageId, int title) {
        try {
            new DialogFactory.Builder(activity)
                    .title(title)
                    .content(resMessageId)
                    .positiveText(R.string.common_ok)
                    .show();
        } catch (WindowManager.BadTokenException ex) {
            AppLog.logException(TAG, "Cannot show dialog", ex);
        }
    }

    /**
     * Picks a message by code, where 0 means no dialog. For example, 403 selects
     * error_login_reached_limit, shows it under titleRes and returns true. 401 shows nothing and
     * returns false. Out-of-date starts the upgrade flow, shows no dialog and still returns true.
     */
    @Override
    public boolean handleLoginError(ApiException apiException) {
        int resId;
        boolean error = true;
        switch (apiException.getErrorCode()) {
            case ApiException.ERROR_CODE_CONNECTIVITY:
                resId = R.string.error_network_unavailable;
                break;
            case 401:
                resId = 0;
                error = false;
                break;
            case 403:
                resId = R.string.error_login_reached_limit;
                break;
            case 410:
                resId = R.string.error_login_user_suspended;
                break;
            case ApiException.ERROR_OUT_OF_DATE:
                // The upgrade prompt replaces the message, so resId is set to 0 to skip the dialog
                // below.
                handleUpgradeError(apiException.getBody());
                resId = 0;
                break;
            case 429:
                resId = R.string.error_login_too_many_attempts;
                break;
            case ApiException.DIGIT_MIGRATION_ERROR:
                resId = R.string.migrated_to_nine_digits_login;
                break;
            default:
                resId = R.string.error_login_password_problem;
        }

        // Zero marks the cases already handled without a dialog.
        if (resId > 0) {
            showErrorDialog(resId, titleRes);
        }
        return error;
    }

    /**
     * Same mapping for sign-up, plus an eligibility report that every path except out-of-date
     * sends: WRONG_OB for 403 and OTHER for all other codes. Out-of-date returns true straight
     * away, so it neither reports nor shows a dialog. Every other case shows a dialog and returns
     * true.
     */
    @Override
    public boolean handleRegisterError(ApiException apiException) {
        int errorStringId;
        boolean error = true;
        EligibilityEvent.EligibilityReason reason = EligibilityEvent.EligibilityReason.OTHER;
        switch (apiException.getErrorCode()) {
            case ApiException.ERROR_CODE_CONNECTIVITY:
                errorStringId = R.string.error_network_unavailable;
                break;
            case 400:
                errorStringId = R.string.sign_up_invalid_number;
                // This title is used by the dialog below and reset right after it.
                titleRes = R.string.sign_up_invalid_number_title;
                break;
            case 403:
                titleRes = R.string.error_register_no_customer_title;
                errorStringId = R.string.error_register_no_customer;
                reason = EligibilityEvent.EligibilityReason.WRONG_OB;
                break;
            case 410:
                errorStringId = R.string.error_register_still_deleting;
                break;
            case ApiException.ERROR_OUT_OF_DATE:
                handleUpgradeError(apiException.getBody());
                return true;
            case 429:
                errorStringId = R.string.error_sign_up_maximum_registration;
                break;
            case ApiException.DIGIT_MIGRATION_ERROR:
                errorStringId = R.string.migrated_to_nine_digits_register;
                break;
            default:
                errorStringId = R.string.error_register_unknown;
                titleRes = R.string.error_register_unknown_title;
        }

        // Sent before the dialog, so the report goes out even if the dialog cannot be shown.
        reporter.reportEligibility(reason);

        if (errorStringId > 0) {
            showErrorDialog(errorStringId, titleRes);

            // Restores the default title so that the next handler call does not inherit a
            // case-specific one.
            titleRes = R.string.common_info;
        }
        return error;
    }

    /**
     * For 404, shows a two-button dialog whose register button navigates to number input, and
     * returns false. Other codes show one message under titleRes and return true. This handler
     * never changes titleRes.
     */
    @Override
    public boolean handleRecoverError(ApiException apiException) {
        int errorStringId;
        boolean error = true;
        switch (apiException.getErrorCode()) {
            case ApiException.ERROR_CODE_CONNECTIVITY:
                errorStringId = R.string.error_network_unavailable;
                break;
            case 404:
                try {
                    new DialogFactory.Builder(activity)
                            .title(R.string.sign_up_invalid_number_title)
                            .content(R.string.error_number_not_registered)
                            .positiveText(R.string.sign_up_popup_button_register)
                            .negativeText(R.string.common_popup_button_try_again)
                            .positiveCallback(new ActionCallback() {
                                @Override
                                public void onClick() {
                                    // The number-input route is built and executed only when the
                                    // positive button is tapped.
                                    interactor.navigate(new NumberInputNavigationBuilder().build()).execute();
                                }
                            })
                            .show();
                } catch (WindowManager.BadTokenException ex) {
                    AppLog.logException(TAG, "Cannot show dialog", ex);
                }
                // Setting errorStringId to 0 keeps the shared dialog below from showing a second
                // one.
                error = false;
                errorStringId = 0;
                break;
            case 410:
                errorStringId = R.string.error_login_user_suspended;
                break;
            case 420:
                errorStringId = R.string.error_login_reached_limit;
                break;
            case 429:
                errorStringId = R.string.error_register_too_many_requests;
                break;
            case ApiException.DIGIT_MIGRATION_ERROR:
                errorStringId = R.string.migrated_to_nine_digits_recover;
                break;
            default:
                errorStringId = R.string.error_login_password_problem;
        }

        if (errorStringId > 0) {
            showErrorDialog(errorStringId, titleRes);
        }
        return error;
    }

    /**
     * showServerError decides the 401 case. When it is set, an error_server_error dialog is shown
     * titled common_error and the result is true. When it is not, nothing is shown and the result
     * is false. A 403 also reports NOT_ELIGIBLE before its dialog.
     */
    @Override
    public boolean handleValidationError(ApiException apiException, boolean showServerError) {
        int errorStringId;
        boolean error = true;
        switch (apiException.getErrorCode()) {
            case ApiException.ERROR_CODE_CONNECTIVITY:
                errorStringId = R.string.error_network_unavailable;
                break;
            case 401:
                if (showServerError) {
                    errorStringId = R.string.error_server_error;
                    titleRes = R.string.common_error;
                } else {
                    errorStringId = 0;
                    error = false;
                }
                break;
            case 403:
                titleRes = R.string.error_register_no_customer_title;
                errorStringId = R.string.error_register_no_customer;
                reporter.reportEligibility(EligibilityEvent.EligibilityReason.NOT_ELIGIBLE);
                break;
            case 410:
                errorStringId = R.string.error_validation_no_customer;
                break;
            case 429:
                errorStringId = R.string.error_sign_up_maximum_registration;
                break;
            default:
                errorStringId = R.string.error_register_unknown;
                titleRes = R.string.error_register_unknown_title;
        }

        if (errorStringId > 0) {
            showErrorDialog(errorStringId, titleRes);
            // Resets the title after every dialog, including the 401 case that switched it to
            // common_error.
            titleRes = R.string.common_info;
        }

        return error;
    }

    /**
     * Uses a local title that starts at common_error, so it never reads or writes titleRes. Every
     * code shows a dialog and the result is always true. Example: 401 shows
     * error_password_incorrect under error_password_not_match, while 403 and 410 share
     * error_register_no_customer.
     */
    @Override
    public boolean handlePasswordError(ApiException apiException) {
        int errorStringId;
        int title = R.string.common_error;
        switch (apiException.getErrorCode()) {
            case ApiException.ERROR_CODE_CONNECTIVITY:
                errorStringId = R.string.error_network_unavailable;
                break;
            case 401:
                errorStringId = R.string.error_password_incorrect;
                title = R.string.error_password_not_match;
                break;
            case 403:
            case 410:
                errorStringId = R.string.error_register_no_customer;
                break;
            default:
                errorStringId = R.string.error_server_error;

        }
        showErrorDialog(errorStringId, title);
        return true;
    }

    /**
     * Parses the out-of-date response body as an UpgradeError, converts its version through the
     * mapper and passes it to the upgrade navigator. A null or empty body is ignored, so callers
     * then show neither an upgrade prompt nor a dialog. Malformed JSON makes Gson throw out of the
     * calling handler.
     */
    private void handleUpgradeError(String json) {
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            UpgradeError err = gson.fromJson(json, UpgradeError.class);
            upgradeHandler.onUpgradeAvailable(versionResolver.toUpgradeVersion(err.getVersion()));
        }
    }

}
