/*
 * Receives the login screen's user actions: environment choice, sign-up and log-in.
 */
package es.zalnetor.gconnect.bootstrap.login;

import es.zalnetor.gconnect.bootstrap.country.EnvironmentInfo;

public interface LoginController {

    void selectEnvironment(EnvironmentInfo environmentInfo);

    void signUp();

    void logIn();
}
