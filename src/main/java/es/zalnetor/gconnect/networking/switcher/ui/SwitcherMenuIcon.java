package es.zalnetor.gconnect.networking.switcher.ui;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;
import android.widget.ImageView;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.networking.switcher.Switcher;

/**
 * An implementation of an SwitcherDisplayListener. This class will hold a SwitcherDisplay which implementation depends on
 * the current Switcher state. This class displays also this SwitcherDisplay each time a new state is received.
 */
public final class SwitcherMenuIcon implements SwitcherDisplayListener {

    private final ImageView icon;
    private final SwitcherDisplayFactory factory;
    private SwitcherDisplay currentDisplay = null;
    /**
     * Null until the first showStatus; refresh does nothing before then.
     */
    private Switcher.Status status;
    /**
     * Constructor for an icon that shows a status of the current Switcher.
     * <p/>
     * An instance of this class should be used to show the animations when the switcher is displaying.
     *
     * @param factory The animation factory used to display the animation into the view.
     * @param item    The menuItem to show the animation into.
     */
    public SwitcherMenuIcon(SwitcherDisplayFactory factory, MenuItem item) {
        // The item's action view must contain an ImageView with id switcher_icon, or this throws.
        this.icon = (ImageView) MenuItemCompat.getActionView(item).findViewById(R.id.switcher_icon);
        this.factory = factory;
    }

    /**
     * @see SwitcherDisplayListener#showStatus(Switcher.Status)
     */
    @Override
    public final void showStatus(Switcher.Status newStatus) {
        // newStatus must be non-null, because the switch throws on null after status has already
        // been overwritten.
        this.status = newStatus;
        switch (newStatus) {
            case OFF:
                icon.setImageResource(R.drawable.ic_switcher_status_off);
                break;
            case CALL_TEXT:
                icon.setImageResource(R.drawable.ic_switcher_status_on);
                break;
            case TEXT_ONLY:
                icon.setImageResource(R.drawable.ic_switcher_status_text_only);
                break;
            case FAILED:
                icon.setImageResource(R.drawable.ic_switcher_status_error);
                break;
            case NOT_REGISTERED:
                icon.setImageResource(R.drawable.anim_switcher_status_registered);
                ((AnimationDrawable) icon.getDrawable()).start();
                break;
            default:
                break;
        }
    }

    /**
     * If the icon has a Status that is not NOT_REGISTERED then this method will try to display an SwitcherDisplay that
     * represents the status of the Switcher.
     */
    @Override
    public final void refresh() {
        // NOT_REGISTERED never gets a display; the animated icon stands for it.
        if (status != null && !Switcher.Status.NOT_REGISTERED.equals(status)) {
            // The previous display is hidden here, and createDisplay also clears it.
            if (currentDisplay != null && currentDisplay.isShowing()) {
                currentDisplay.hide();
            }
            // A new display is built on every refresh, even for an unchanged status.
            currentDisplay = factory.createDisplay(status);
            currentDisplay.show();
        }
    }
}
