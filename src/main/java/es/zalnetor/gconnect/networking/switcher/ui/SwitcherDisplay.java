package es.zalnetor.gconnect.networking.switcher.ui;

/**
 * Decorator to make a Switcher&lt;Status> be visible by the user.
 * <p/>
 * In the implementation of this interface, the developer should set which error/connection event
 * the Switcher button represents. In this way, SwitcherDisplay is implemented to show its current
 * state to the user.
 */
public interface SwitcherDisplay {
    /**
     * Shows the {@link SwitcherDisplay}.
     */
    void show();

    /**
     * Clears the {@link SwitcherDisplay}.
     */
    void clear();

    /**
     * Hides the UI if it is showing.
     */
    void hide();

    /**
     * SwitcherMenuIcon checks this before calling hide().
     */
    boolean isShowing();
}
