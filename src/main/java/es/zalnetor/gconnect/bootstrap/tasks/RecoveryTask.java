/*
 * Asks the service to recover the account for the stored username and, from the response's
 * subscriber type, rebuilds and saves the user profile. A null response saves nothing yet still
 * counts as success. The view is held weakly; when it is gone, neither the outcome callbacks nor
 * the logging run.
 */
package es.zalnetor.gconnect.bootstrap.tasks;

import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.api.models.UserRecoveryRequest;
import es.zalnetor.gconnect.api.models.UserRecoveryResponse;
import es.zalnetor.gconnect.api.service.ConnectService;
import es.zalnetor.gconnect.bootstrap.login.AccountErrorHandler;
import es.zalnetor.gconnect.model.UserProfile;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;
import es.zalnetor.gconnect.util.AppLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import roboguice.util.RoboAsyncTask;

public class RecoveryTask extends RoboAsyncTask {

    public static final String tag = RecoveryTask.class.getSimpleName();
    @Inject private PreferenceStore preferences;
    @Inject private UserProfileStore profilePreferences;
    @Inject private ConnectService connectService;
    @Inject private AccountErrorHandler loginHelper;
    private WeakReference<RecoveryView> viewRef;

    public RecoveryTask(RecoveryView recoveryView) {
        super(recoveryView.getContext());
        viewRef = new WeakReference<>(recoveryView);
    }

    public Void recover() throws Exception {
        UserRecoveryRequest request = new UserRecoveryRequest(preferences.getUsername());
        UserRecoveryResponse recoveryResponse = connectService.recovery(request);

        // A null response skips the profile update, but recover still returns normally, so
        // onSuccess runs.
        if (recoveryResponse != null) {
            // Refresh user profile
            UserRecoveryResponse.SubscriberType subscriberType = recoveryResponse.getSubscriberType();
            List<UserProfile.Capability> capabilities = new ArrayList<>();
            // Defaults are the NORMAL type and an empty capability list, changed only by the cases
            // below.
            UserProfile.Type type = UserProfile.Type.NORMAL;

            // A missing (or unknown) subscriber type, like types not listed, keeps a NORMAL profile
            // with no capabilities.
            if (subscriberType != null) switch (subscriberType) {
                // VIRTUAL_SIM keeps the NORMAL type and adds the VIRTUAL_SIM capability.
                case VIRTUAL_SIM:
                    AppLog.logDebug(tag, "virtual SIM detected");
                    capabilities.add(UserProfile.Capability.VIRTUAL_SIM);
                    break;
                // LITE changes the type and adds no capability.
                case LITE:
                    AppLog.logDebug(tag, "LITE user type detected");
                    type = UserProfile.Type.LITE;
                    break;

            }
            UserProfile profile = new UserProfile(type, capabilities);
            profilePreferences.save(profile);
        }
        return null;
    }

    @Override protected void onSuccess(Object o) throws Exception {
        RecoveryView view = viewRef.get();
        if (view != null) {
            view.onRecoverySuccess();
        }
    }

    @Override protected void onException(Exception e) throws RuntimeException {
        RecoveryView view = viewRef.get();
        if (view != null) {
            // onRecoveryFailed runs first for every failure; API errors reach the helper only
            // while the view is added, and all other cases, including API errors on a view that is
            // not added, are logged instead.
            view.onRecoveryFailed();
            if (e instanceof ApiException && view.isAdded()) {
                loginHelper.handleRecoverError((ApiException) e);
            } else {
                AppLog.logException(tag, "Error in recovery ", e);
            }
        }
    }

    @Override
    public Object call() throws Exception {
        return recover();
    }
}
