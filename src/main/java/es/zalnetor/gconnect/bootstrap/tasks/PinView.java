/*
 * Callbacks PinValidationTask uses to end loading and report the validation outcome.
 */
package es.zalnetor.gconnect.bootstrap.tasks;

import android.content.Context;

public interface PinView {
    void stopLoading();
    void onUserFound();
    void onPinRejected();
    boolean isAdded();
    Context getContext();
}
