package es.zalnetor.gconnect.networking.switcher.ui;

import android.annotation.SuppressLint;
import android.app.Activity;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.LifecycleCallback;
import de.keyboardsurfer.android.widget.crouton.Style;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.networking.switcher.Switcher;

/**
 * This class will decorate an switcher status type (OFF/ON/ERRORS/...) in order to send
 * a "Crouton" this is, a sliding message that displays at top of screen when user changes
 * its Switcher state.
 * <p/>
 * Just call show() to display the crouton.
 */
@SuppressLint("ResourceAsColor")
public final class CroutonSwitcherView implements LifecycleCallback, SwitcherDisplay {


    /**
     * Both styles are built from the same calls and differ only in the background colour resource.
     */
    private final static Style onStyle = new Style.Builder().setHeightDimensionResId(R.dimen.switcher_crouton_height)
            .setBackgroundColor(R.color.switcher_crouton_background_on).setTextColor(R.color.switcher_crouton_textcolor).build();
    private final static Style offStyle = new Style.Builder().setHeightDimensionResId(R.dimen.switcher_crouton_height)
            .setBackgroundColor(R.color.switcher_crouton_background_off).setTextColor(R.color.switcher_crouton_textcolor).build();

    /**
     * Shared by every instance and attached on each show().
     */
    private final static Configuration animation = new Configuration.Builder().setInAnimation(R.anim.slide_top_in).setOutAnimation(R.anim.fade_out).setDuration(2000).build();

    Crouton crouton;
    /**
     * Changed only by the callbacks onDisplayed() and onRemoved(), never by show() itself.
     */
    private boolean shown = false;
    private Activity activity;
    private String text;
    private Style style;

    /**
     * Constructor for building the type of crouton to send.
     * @param activity The activity where crouton will appear
     * @param status the current switcher state. Switcher does NOT change its state when crouton is shown.
     * @param croutonTextId The text id to show into the crouton. (see strings.xml)
     */
    public CroutonSwitcherView(Activity activity, Switcher.Status status, int croutonTextId) {
        this.activity = activity;
        // Only OFF gets offStyle. Every other status, including FAILED and NOT_REGISTERED, gets
        // onStyle.
        if (Switcher.Status.OFF == status) {
            this.style = offStyle;
        } else {
            this.style = onStyle;
        }
        // The text is resolved once at construction; later show() calls reuse it.
        this.text = activity.getString(croutonTextId);
    }

    /**
     * Shows the crouton.
     */
    @Override
    public final void show() {
        // Each show() builds a new instance and registers this object for its callbacks, so shown
        // tracks the latest one.
        crouton = Crouton.makeText(activity, text, style, R.id.crouton_container);
        crouton.setLifecycleCallback(this);
        crouton.setConfiguration(animation);
        crouton.show();
    }

    /**
     * Clears the croutons.
     */
    @Override
	public final void clear() {
        Crouton.cancelAllCroutons();
    }

    /**
     * Hides the crouton if it is shown.
     */
    @Override
    public final void hide() {
        // Does nothing until the display callback has set shown.
        if (shown) {
            Crouton.hide(this.crouton);
        }
    }

    /**
     * True when crouton is shown
     *
     * @return whether the crouton is shown
     */
    @Override
    public final boolean isShowing() {
        return shown;
    }

    // called when the crouton is displayed
    @Override
    public final void onDisplayed() {
        shown = true;
    }

    // called when the crouton is removed
    @Override
    public final void onRemoved() {
        shown = false;
    }

}
