/*
 * Lists the login screen's side effects: opening log-in or sign-up, loading and saving
 * environments, and clearing notifications.
 */
package es.zalnetor.gconnect.bootstrap.login;

import es.zalnetor.gconnect.bootstrap.country.EnvironmentInfo;

import java.util.List;

public interface LoginNavigator {

    void openLogin();

    void loadEnvironments(Callback<List<EnvironmentInfo>> callback);

    void saveEnvironment(EnvironmentInfo environment);

    void openSignUp();

    void dismissNotifications();

    /**
     * Delivers an asynchronous result, as loadEnvironments does with the environment list.
     */
    interface Callback<T> {
        void onResult(T result);
    }
}
