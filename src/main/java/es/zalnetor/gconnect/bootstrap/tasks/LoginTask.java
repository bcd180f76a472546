/*
 * Logs the user in off the UI thread with the stored username and a given password, then stores
 * the returned user info, reports clock skew, updates the device, handles version info, records
 * the sync time and restores backups. On success it marks the user logged in and schedules
 * refreshes before telling the view; on failure it tells the view and routes the error. The view
 * is held weakly, so view callbacks are skipped once it has been collected.
 */
package es.zalnetor.gconnect.bootstrap.tasks;

import com.squareup.okhttp.Credentials;

import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.api.models.DeviceUpdate;
import es.zalnetor.gconnect.api.models.EmptyOutput;
import es.zalnetor.gconnect.api.models.UserInfo;
import es.zalnetor.gconnect.api.service.ConnectAuthService;
import es.zalnetor.gconnect.api.service.ConnectService;
import es.zalnetor.gconnect.api.time.ServerTimeSynchronizer;
import es.zalnetor.gconnect.bootstrap.login.AccountErrorHandler;
import es.zalnetor.gconnect.main.refresh.RefreshAlarm;
import es.zalnetor.gconnect.reports.ServerTimeReporter;
import es.zalnetor.gconnect.storage.backup.BackupManager;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.upgrades.UpgradeInfoHandler;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.DeviceInfo;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import roboguice.util.RoboAsyncTask;

public class LoginTask extends RoboAsyncTask {

    private static final String tag = LoginTask.class.getSimpleName();

    @Inject private PreferenceStore preferences;
    @Inject private ConnectService connectService;
    @Inject private ConnectAuthService connectAuthService;
    @Inject private AccountErrorHandler loginHelper;
    @Inject private UpgradeInfoHandler upgrades;
    @Inject private BackupManager storage;
    @Inject private ServerTimeSynchronizer timeSynchronizer;
    @Inject private DeviceInfo deviceInfo;
    @Inject private RefreshAlarm refresher;
    @Inject private ServerTimeReporter reporter;

    private String password;
    private WeakReference<LoginView> viewRef;

    public LoginTask(LoginView loginView, String password) {
        super(loginView.getContext());
        viewRef = new WeakReference<>(loginView);
        this.password = password;
    }

    @Override protected void onSuccess(Object o) throws Exception {
        // Logged is set only here, after every step of login has finished, so a failure after
        // setUserInfo leaves the user info stored but the user not marked logged.
        preferences.setLogged(true);
        refresher.schedule(context, preferences);

        LoginView view = viewRef.get();
        if (view != null) {
            view.onLoginSuccess();
        }
    }

    public Void login() throws Exception {
        // Only the result of Credentials.basic, not the raw password, is sent to the login call.
        String encryptedPassword = Credentials.basic(preferences.getUsername(), password);
        // An exception here or in any later step stops the sequence, and onException handles it.
        UserInfo userInfo = connectService.login(encryptedPassword, EmptyOutput.DEFAULT);
        com.crashlytics.android.Crashlytics.setString("USER_ID_KEY", userInfo.getUser().getUserId());
        preferences.setUserInfo(userInfo);
        reporter.reportServerClockSkew(userInfo);
        connectAuthService.updateDevice(deviceInfo.getDeviceId(), new DeviceUpdate());
        upgrades.handleVersionInfo(userInfo.getAppVersionInfo());

        // setting last sync time
        long syncTime = timeSynchronizer.currentTimeMillis() / 1000;
        // The value is in seconds: 1,234,567 ms from the synchronizer becomes 1,234 s, as integer
        // division drops the remainder.
        preferences.setLastRefreshTime(syncTime);
        // restore backup on login
        storage.restoreAll();
        return null;
    }

    @Override protected void onException(Exception e) throws RuntimeException {
        LoginView view = viewRef.get();
        if (view != null) {
            view.onLoginError();
        }
        // onLoginError has already run for every failure; a 401 adds onUnauthorized, other API
        // errors go to the helper even when the view is gone, and non-API errors are only logged.
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            if (apiException.getErrorCode() == 401) {
                LoginView loginview = viewRef.get();
                if (loginview != null) {
                    loginview.onUnauthorized();
                }
            } else {
                loginHelper.handleLoginError((ApiException) e);
            }
        } else {
            AppLog.logException(tag, "Error in login", e);
        }
    }

    @Override
    public Object call() throws Exception {
        return login();
    }
}
