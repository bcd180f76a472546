package es.zalnetor.gconnect.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.bootstrap.session.ApiExceptionMapper;
import es.zalnetor.gconnect.bootstrap.session.LogoutListener;
import es.zalnetor.gconnect.bootstrap.session.LogoutReason;
import es.zalnetor.gconnect.navigation.core.OptionsSupplier;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.platform.AppStateProvider;
import es.zalnetor.gconnect.platform.ui.dialog.DialogFactory;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

/**
 * Implementation of the {@link SettingsView} to handle common actions that are valid to
 * all settings presenters.
 */
public class BaseSettingsPresenter implements SettingsView {

    private static final String TAG = SettingsView.class.getSimpleName();
    /**
     * Listener to handle notifications related with the log out flow
     */
    @Inject LogoutListener logoutManager;

    /**
     * A navigation handler to redirect the navigation
     */
    @Inject protected NavigationManager navigator;
    /**
     * Utility class to convert an {@link es.zalnetor.gconnect.api.exceptions.ApiException} into a {@link LogoutReason}
     */
    @Inject protected ApiExceptionMapper errorMapper;
    /**
     * Supplies the navigation options used when the server answers 410
     */
    @Inject protected OptionsSupplier sessionProvider;
    /**
     * The current activity to perform the modal interactions.
     */
    @Inject private Activity activity;
    /**
     * Tells whether the application is in foreground; dialogs are only shown then
     */
    @Inject private AppStateProvider appState;
    /**
     * The logout dialog last shown, if any
     */
    private Dialog dialog;

    private int pendingErrorCode = 0;


    /**
     * Reacts to forced logout broadcasts
     */
    private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int reasonCode = intent.getIntExtra("es.zalnetor.connect.extra.CODE_LOGOUT", 0);
            switch (reasonCode) {
                case 1:
                    logoutManager.silentLogout(LogoutReason.REMOTE_LOGOUT);
                    break;
                case 403:
                case 410:
                    showLogoutDialogWithMessage(R.string.error_token_renewal, R.string.error_token_renewal_title, LogoutReason.REGISTER_FORBIDDEN);
                    break;
            }
        }
    };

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
            case 429:
                showLogoutDialog(errorMapper.toLogoutReason(e));
                break;
            case ApiException.ERROR_PROTOCOL_ERROR:
            case ApiException.ERROR_SERVER_ERROR:
                break;
            case 401:
                showLogoutDialogWithMessage(R.string.error_settings_change_password, R.string.error_settings_change_password_title, errorMapper.toLogoutReason(e));
                break;
            default:
                failureDescription = R.string.error_login_password_problem;
                showError(failureDescription);
                break;
        }
    }

    @Override
    public void registerLogoutReceiver() {
        IntentFilter filter = new IntentFilter("es.zalnetor.connect.action.LOGOUT");
        activity.registerReceiver(logoutReceiver, filter);
    }

    @Override
    public void unregisterLogoutReceiver() {
        try {
            activity.unregisterReceiver(logoutReceiver);
        } catch (IllegalArgumentException exception) {
            AppLog.logException(TAG, "Exception unregistering receiver not registered", exception);
        }
    }

    @Override
    public boolean hasPendingAction() {
        return pendingErrorCode != 0;
    }

    @Override
    public void retryPendingAction() {
        showError(pendingErrorCode);
    }

    @Override
    public void showTitledDialog(int titleId, int contentResId, ActionCallback callback) {
        String content = activity.getString(contentResId);
        showMessageDialog(titleId, content, callback);
    }

    @Override
    public void showOkCancelDialog(final int titleId, int okId, int cancelId, final ActionCallback callback) {
        if (!appState.isForeground()) {
            return;
        }
        pendingErrorCode = 0;
        new DialogFactory.Builder(activity)
                .title(titleId)
                .positiveText(okId)
                .negativeText(cancelId)
                .positiveCallback(OkCallbackAdapter.create(callback))
                .show();
    }

    @Override
    public void showMessageDialog(int titleId, String content, ActionCallback callback) {
        if (!appState.isForeground()) {
            this.pendingErrorCode = titleId;
            return;
        }
        pendingErrorCode = 0;
        new DialogFactory.Builder(activity)
                .title(titleId)
                .content(content)
                .positiveText(R.string.common_ok)
                .negativeText(R.string.common_cancel)
                .positiveCallback(CancelCallbackAdapter.create(callback))
                .show();
    }

    @Override
    public void showNeutralDialog(int titleId, int content, ActionCallback callback) {
        if (!appState.isForeground()) {
            this.pendingErrorCode = titleId;
            return;
        }
        pendingErrorCode = 0;
        new DialogFactory.Builder(activity)
                .title(titleId)
                .content(content)
                .cancelable(false)
                .positiveText(R.string.common_ok)
                .positiveCallback(NeutralCallbackAdapter.create(callback))
                .show();
    }

    /**
     * Shows a forced logout dialog saying that no more devices can be registered.
     *
     * @param reason a {@link LogoutReason} that describes the logout reason
     */
    protected final void showLogoutDialog(LogoutReason reason) {
        showLogoutDialogWithMessage(R.string.error_login_no_more_devices_registered, R.string.common_info, reason);
    }

    /**
     * Shows a logout dialog
     *
     * @param contentResId a resource description to show as a content
     * @param titleResId a resource description to show as a title
     * @param logoutReason a {@link LogoutReason} that describes the logout reason
     */
    protected final void showLogoutDialogWithMessage(int contentResId, int titleResId, LogoutReason logoutReason) {
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (dialog == null || !dialog.isShowing()) {
                    dialog = new DialogFactory.Builder(activity)
                            .title(titleResId)
                            .content(contentResId)
                            .cancelable(false)
                            .positiveText(R.string.common_logout)
                            .positiveCallback(LogoutDialogCallback.create(this, logoutReason))
                            .show();
                }
            });
        }
    }

    public final void showError(int failureDescription) {
        if (!appState.isForeground()) {
            pendingErrorCode = failureDescription;
            return;
        }
        pendingErrorCode = 0;
        // The settings use cases (VoicemailUseCase, PushSmsUseCase, PriorityRingingUseCase) call
        // handleApiException on their worker thread, where building a dialog throws: show it on the main thread.
        activity.runOnUiThread(() -> new DialogFactory.Builder(activity)
                .title(R.string.common_info)
                .positiveText(R.string.common_ok)
                .content(failureDescription)
                .show());
    }

}
