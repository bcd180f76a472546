/*
 * Callbacks through which LoginTask reports login outcomes, plus its context.
 */
package es.zalnetor.gconnect.bootstrap.tasks;

import android.content.Context;

public interface LoginView {
    void onLoginError();
    void onLoginSuccess();
    void onUnauthorized();
    Context getContext();
    boolean isAdded();
}
