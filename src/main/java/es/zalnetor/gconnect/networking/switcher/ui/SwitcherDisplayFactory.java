package es.zalnetor.gconnect.networking.switcher.ui;

import android.app.Activity;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.networking.switcher.Switcher;

import javax.inject.Inject;

/**
 * A single injectable factory of SwitcherDisplays. Each time a new Switcher status is chosen
 * a new SwitcherDisplay representing this status will be created and returned.
 */
public final class SwitcherDisplayFactory {

    private final Activity activity;
    /**
     * Indexed by Status.ordinal(), so entries must follow declaration order; for example, FAILED
     * with ordinal 4 reads index 4. A new status without a label throws
     * ArrayIndexOutOfBoundsException.
     */
    private final int[] statusLabels = new int[] {
            R.string.switcher_status_on,
            R.string.switcher_status_off,
            R.string.switcher_status_no_wifi,
            R.string.switcher_status_no_network,
            R.string.switcher_status_no_network
    };
    private SwitcherDisplay currentDisplay;

    @Inject
    public SwitcherDisplayFactory(Activity activity) {this.activity = activity;}

    /**
     * Gets a new representation of a switcherDisplay of the type of the status given.
     *
     * @param status to represent by the SwitcherDisplay created
     * @return a new instance of a SwitcherDisplay that represents that status
     */
    public final SwitcherDisplay createDisplay(Switcher.Status status) {
        // Clears the previous display first, so each factory keeps only one active display.
        if (currentDisplay != null) {
            currentDisplay.clear();
        }

        // status must be non-null for ordinal().
        currentDisplay = new CroutonSwitcherView(activity, status, statusLabels[status.ordinal()]);
        return currentDisplay;
    }
}
