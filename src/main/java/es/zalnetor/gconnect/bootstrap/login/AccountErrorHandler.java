/*
 * Declares the error handlers for login, validation, sign-up, recovery and password API failures;
 * each takes the failed call's exception and returns a boolean.
 */
package es.zalnetor.gconnect.bootstrap.login;

import es.zalnetor.gconnect.api.exceptions.ApiException;

public interface AccountErrorHandler {

    boolean handleLoginError(ApiException e);

    boolean handleValidationError(ApiException e, boolean showServerError);

    boolean handleRegisterError(ApiException e);

    boolean handleRecoverError(ApiException e);

    boolean handlePasswordError(ApiException e);
}
