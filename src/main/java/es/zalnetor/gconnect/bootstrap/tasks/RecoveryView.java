/*
 * Callbacks RecoveryTask uses to report the recovery outcome to its view.
 */
package es.zalnetor.gconnect.bootstrap.tasks;

import android.content.Context;

public interface RecoveryView {
    void onRecoveryFailed();
    void onRecoverySuccess();
    boolean isAdded();
    Context getContext();
}
