/*
 * Callbacks SetPasswordTask uses to report whether the new password was set.
 */
package es.zalnetor.gconnect.bootstrap.tasks;

import android.content.Context;

public interface SetPasswordView {
    void onPasswordSet();

    void onPasswordError();

    void onPasswordConflict();

    Context getContext();

    boolean isAdded();

}
