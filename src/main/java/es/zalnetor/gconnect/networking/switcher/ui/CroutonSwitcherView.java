package es.zalnetor.gconnect.networking.switcher.ui;

import android.annotation.SuppressLint;
import android.app.Activity;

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
public final class CroutonSwitcherView implements b.a.a.a.a.d_2, SwitcherDisplay {


    /**
     * Both styles are built from the same calls and differ only in the background colour resource.
     */
    private final static b.a.a.a.a.f onStyle = new b.a.a.a.a.f.a_2().e(R.dimen.switcher_crouton_height)
            .a(R.color.switcher_crouton_background_on).h(R.color.switcher_crouton_textcolor).a();
    private final static b.a.a.a.a.f offStyle = new b.a.a.a.a.f.a_2().e(R.dimen.switcher_crouton_height)
            .a(R.color.switcher_crouton_background_off).h(R.color.switcher_crouton_textcolor).a();

    /**
     * Shared by every instance and attached on each show().
     */
    private final static b.a.a.a.a.a_2 animation = new b.a.a.a.a.a_2.a_3().b(R.anim.slide_top_in).c(R.anim.fade_out).a(2000).a();

    b.a.a.a.a.b_2 crouton;
    /**
     * Changed only by the callbacks a() and b(), never by show() itself.
     */
    private boolean shown = false;
    private Activity activity;
    private String text;
    private b.a.a.a.a.f style;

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
        crouton = b.a.a.a.a.b_2.a(activity, text, style, R.id.crouton_container);
        crouton.a(this);
        crouton.a(animation);
        crouton.c();
    }

    /**
     * Clears the croutons.
     */
    @Override
	public final void clear() {
        b.a.a.a.a.b_2.a();
    }

    /**
     * Hides the crouton if it is shown.
     */
    @Override
    public final void hide() {
        // Does nothing until the display callback has set shown.
        if (shown) {
            b.a.a.a.a.b_2.a(this.crouton);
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
    public final void a() {
        shown = true;
    }

    // called when the crouton is removed
    @Override
    public final void b() {
        shown = false;
    }

}
