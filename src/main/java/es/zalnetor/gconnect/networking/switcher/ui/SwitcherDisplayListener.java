package es.zalnetor.gconnect.networking.switcher.ui;

import es.zalnetor.gconnect.networking.switcher.Switcher;

/**
 * An interface to show the state of an Switcher.
 */
public interface SwitcherDisplayListener {
    /**
     * No-op instance for when no menu icon exists, letting callers skip null checks.
     */
    SwitcherDisplayListener NONE = new SwitcherDisplayListener() {
        @Override
        public final void showStatus(Switcher.Status status) {
        }

        @Override
        public final void refresh() {
        }
    };

    /**
     * Updates UI with the status in case of wanting to display a Switcher state without animation.
     * @param status CALL_TEXT, OFF, TEXT_ONLY, NOT_REGISTERED, FAILED
     */
    void showStatus(Switcher.Status status);

    /**
     * Shows the display for the status defined in {@link #showStatus(Switcher.Status)}
     */
    void refresh();
}
