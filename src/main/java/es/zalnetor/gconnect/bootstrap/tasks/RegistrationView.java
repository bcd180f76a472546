/*
 * Callbacks RegisterTask uses to end loading and report registration outcomes.
 */
package es.zalnetor.gconnect.bootstrap.tasks;

import android.content.Context;

public interface RegistrationView {
    void stopLoading();
    void onRegisterSuccess();
    void onAlreadyRegistered();
    boolean isAdded();
    Context getContext();
}
