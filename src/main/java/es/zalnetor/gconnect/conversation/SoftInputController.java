/*
 * Shows or hides the on-screen keyboard for the injected activity. It sets the window's soft-input
 * mode and also acts on the keyboard directly through the input method manager.
 */
package es.zalnetor.gconnect.conversation;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;

import javax.inject.Inject;

public class SoftInputController implements KeyboardVisibility {

    private final Activity activity;
    private final InputMethodManager inputMethodManager;

    @Inject
    public SoftInputController(Activity activity, InputMethodManager inputMethodManager) {
        this.activity = activity;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public void setVisible(Boolean visible) {
        // A null Boolean throws NullPointerException here when it is unboxed.
        if (visible) {
            activity.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            // The window mode applies on later focus changes, while this call acts on the keyboard
            // now. toggleSoftInput flips the current state rather than forcing the keyboard shown.
            inputMethodManager.toggleSoftInput(0, 0);
        } else {
            activity.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            final View view = activity.getCurrentFocus();
            // Hiding needs a window token from the focused view. With nothing focused, only the
            // window mode changes.
            if (view != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
