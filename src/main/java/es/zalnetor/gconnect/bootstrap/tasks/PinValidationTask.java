/*
 * Validates the stored username with a phone number on a background call and, when the service
 * returns a user, stores it and passes on its version info and clock skew. onSuccess tells the
 * view whether a user was found, and onException turns a 401 into a rejected PIN. The view is held
 * weakly and every callback is skipped once it is gone.
 */
package es.zalnetor.gconnect.bootstrap.tasks;

import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.api.models.UserInfo;
import es.zalnetor.gconnect.api.models.UserValidate;
import es.zalnetor.gconnect.api.service.ConnectService;
import es.zalnetor.gconnect.bootstrap.login.AccountErrorHandler;
import es.zalnetor.gconnect.reports.ServerTimeReporter;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.upgrades.UpgradeInfoHandler;
import es.zalnetor.gconnect.util.AppLog;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import roboguice.util.RoboAsyncTask;

public class PinValidationTask extends RoboAsyncTask {

    public static final String tag = PinValidationTask.class.getSimpleName();
    @Inject private PreferenceStore preferences;
    @Inject private ConnectService connectService;
    @Inject private AccountErrorHandler loginHelper;
    @Inject private UpgradeInfoHandler upgrades;
    @Inject private ServerTimeReporter reporter;

    private String phoneNumber;
    /**
     * Set in validate on the background call and read in onSuccess to choose between onUserFound
     * and onPinRejected.
     */
    private UserInfo userInfo = null;

    private WeakReference<PinView> viewRef;

    public PinValidationTask(PinView view, String number) {
        super(view.getContext());
        viewRef = new WeakReference<>(view);
        // Every non-digit is stripped, so "+34 600 123" becomes "34600123".
        phoneNumber = number.replaceAll("\\D+", "");
    }

    @Override protected void onSuccess(Object o) throws Exception {
        PinView view = viewRef.get();
        if (view != null) {
            // Loading stops before either outcome is shown.
            view.stopLoading();
            if (userInfo != null) {
                view.onUserFound();
            } else {
                view.onPinRejected();
            }
        }
    }

    public Void validate() throws Exception {
        UserValidate userValidationData = new UserValidate(preferences.getUsername(), phoneNumber);
        userInfo = connectService.validate(userValidationData);
        upgrades.handleVersionInfo(userInfo.getAppVersionInfo());
        com.crashlytics.android.Crashlytics.setString("USER_ID_KEY", userInfo.getUser().getUserId());
        preferences.setUserInfo(userInfo);
        reporter.reportServerClockSkew(userInfo);

        return null;
    }

    @Override protected void onException(Exception e) throws RuntimeException {
        PinView view = viewRef.get();
        if (view != null) {
            // A 401 means a rejected PIN; other API errors reach the helper only while the view is
            // added, with false as the second argument, and non-API errors are only logged.
            if (e instanceof ApiException) {
                ApiException apiException = (ApiException) e;
                if (apiException.getErrorCode() == 401) { //Wrong PIN
                    view.onPinRejected();
                } else if (view.isAdded()) {
                    loginHelper.handleValidationError(apiException, false);
                }
            } else {
                AppLog.logException(tag, "Error in pin validation ", e);
            }
        }
    }

    @Override
    public Object call() throws Exception {
        return validate();
    }
}
