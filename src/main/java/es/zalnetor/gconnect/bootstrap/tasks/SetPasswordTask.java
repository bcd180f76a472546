/*
 * Sends a new password as a profile update on a background call, reports activation the first time
 * the status becomes ACTIVE, then stores the returned user and the sync time. On success it marks
 * the user logged in before telling the view; on failure it handles conflicts, other API errors
 * and all other exceptions differently. The view is held weakly.
 */
package es.zalnetor.gconnect.bootstrap.tasks;

import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.api.models.UpdateProfile;
import es.zalnetor.gconnect.api.models.UserInfo;
import es.zalnetor.gconnect.api.service.ConnectAuthService;
import es.zalnetor.gconnect.api.time.ServerTimeSynchronizer;
import es.zalnetor.gconnect.bootstrap.login.AccountErrorHandler;
import es.zalnetor.gconnect.reports.OnboardingReporter;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import roboguice.util.RoboAsyncTask;

public class SetPasswordTask extends RoboAsyncTask {

    private static final String tag = SetPasswordTask.class.getName();

    @Inject private ConnectAuthService connectAuthService;
    @Inject private PreferenceStore preferences;
    @Inject private AccountErrorHandler loginHelper;
    @Inject private ServerTimeSynchronizer timeSynchronizer;
    @Inject private OnboardingReporter reporter;

    private WeakReference<SetPasswordView> viewRef;

    private String password;

    public SetPasswordTask(SetPasswordView setPasswordView, String password) {
        super(setPasswordView.getContext());
        this.password = password;
        this.viewRef = new WeakReference<>(setPasswordView);
    }

    @Override protected void onSuccess(Object o) throws Exception {
        // Logged is set only after setPassword has finished every step, and before the view is
        // notified.
        preferences.setLogged(true);
        SetPasswordView view = viewRef.get();
        if (view != null) {
            view.onPasswordSet();
        }
    }

    public Void setPassword() throws Exception {

        UpdateProfile updateData = new UpdateProfile();
        updateData.setPassword(this.password);
        UserInfo.User user = connectAuthService.update(updateData);
        // Reports activation complete only when the status changes to "ACTIVE": the stored user status
        // preference is not "ACTIVE" and the returned status is.
        boolean isFirstTimeActive = !"ACTIVE".equals(preferences.getUserStatus())
                && "ACTIVE".equals(user.getStatus());
        if (isFirstTimeActive) {
            reporter.reportActivationComplete();
        }

        // The activation check has already read the stored status before this call stores the new
        // user info.
        preferences.setUserInfo(new UserInfo(user));

        // setting last sync time
        long syncTime = timeSynchronizer.currentTimeMillis() / 1000;
        // Stored in seconds: 5,678 ms becomes 5 s, as integer division drops the remainder.
        preferences.setLastRefreshTime(syncTime);

        return null;
    }

    @Override protected void onException(Exception e) throws RuntimeException {
        // The superclass handling runs first, before any view callback.
        super.onException(e);
        SetPasswordView view = viewRef.get();
        if (view != null) {
            if (e instanceof ApiException) {
                ApiException apiException = (ApiException) e;
                // A 409 calls only onPasswordConflict; other API errors go to the helper while the
                // view is added and then always call onPasswordError, while non-API errors are
                // only logged, with no view callback.
                if (apiException.getErrorCode() == 409) {
                    view.onPasswordConflict();
                } else {
                    if (view.isAdded()) {
                        loginHelper.handlePasswordError((ApiException) e);
                    }
                    view.onPasswordError();
                }
            } else {
                AppLog.logException(tag, "Error in SetPasswordTask ", e);
            }
        }

    }

    @Override
    public Object call() throws Exception {
        return setPassword();
    }
}
