/*
 * Toggles the switcher from a UI action and shows a short toast while the change is under way.
 */
package es.zalnetor.gconnect.networking.switcher.ui;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.networking.switcher.Switcher;

import javax.inject.Inject;

public final class SwitcherToggler {
    private final Activity activity;
    private final Switcher switcher;

    @Inject
    public SwitcherToggler(Activity activity, Switcher switcher) {
        this.activity = activity;
        this.switcher = switcher;
    }

    public final void toggleWithToast() {
        // Acts only while isEnabled is true; otherwise the call does nothing and no toast appears.
        if (this.switcher.isEnabled()) {
            this.switcher.toggle();

            Toast toast = Toast.makeText(activity, R.string.switcher_status_turning, Toast.LENGTH_SHORT);
            // Centering with a negative y offset of spacing_xlarge places the toast that far above
            // the middle of the screen.
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL,
                    0, -activity.getResources().getDimensionPixelOffset(R.dimen.spacing_xlarge));
            toast.show();
        }
    }
}
