/*
 * Registers the stored username, with the device locale, on a background call and reports the
 * result to a weakly held view. A user-exists API error becomes onAlreadyRegistered; other
 * failures stop the view's loading and are logged, and API errors also go to the helper while the
 * view is added.
 */
package es.zalnetor.gconnect.bootstrap.tasks;

import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.api.models.UserRegister;
import es.zalnetor.gconnect.api.service.ConnectService;
import es.zalnetor.gconnect.bootstrap.login.AccountErrorHandler;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import roboguice.util.RoboAsyncTask;

public class RegisterTask extends RoboAsyncTask {

    private static final String tag = RegisterTask.class.getName();

    @Inject private ConnectService connectService;
    @Inject private PreferenceStore preferences;
    @Inject private AccountErrorHandler loginHelper;
    private WeakReference<RegistrationView> viewRef;

    public RegisterTask(RegistrationView view) {
        super(view.getContext());
        viewRef = new WeakReference<>(view);
    }

    @Override protected void onSuccess(Object o) throws Exception {
        RegistrationView view = viewRef.get();
        if (view != null) {
            view.onRegisterSuccess();
        }
    }

    public Boolean register() throws Exception {

        // The locale is sent as its Locale.toString form, e.g. "es_ES" for Spanish in Spain, read
        // from the task context's current configuration.
        UserRegister registrationBody = new UserRegister(preferences.getUsername(), getContext().getResources().getConfiguration().locale.toString());
        connectService.register(registrationBody);
        // onSuccess does not read the true result; it only notifies the view.
        return true;
    }

    /**
     * Nothing runs if the view is gone. A 409 means the user is already registered; it calls only
     * onAlreadyRegistered and returns, skipping stopLoading and the log.
     */
    @Override protected void onException(Exception e) throws RuntimeException {
        RegistrationView view = viewRef.get();
        if (view != null) {
            if (e instanceof ApiException) {
                ApiException apiException = (ApiException) e;
                if (apiException.getErrorCode() == ApiException.ERROR_USER_EXIST) { //User already registered
                    view.onAlreadyRegistered();
                    return;
                } else if (view.isAdded()) {
                    // Other API errors reach the helper only while the view is added, but
                    // stopLoading below still runs.
                    loginHelper.handleRegisterError(apiException);
                }
            }
            // Reached for non-API exceptions and for API errors other than ERROR_USER_EXIST,
            // whether or not the helper ran.
            view.stopLoading();
            AppLog.logException(tag, "Error registering user", e);
        }
    }

    @Override
    public Object call() throws Exception {
        return register();
    }

}
