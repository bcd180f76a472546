package es.zalnetor.gconnect.platform.ui;

import es.zalnetor.gconnect.R;

/**
 * Restores the dialer title on a layout's duration view once the call-ended message has been
 * shown.
 */
final class TitleUpdateRunnable implements Runnable {

    private final DialerDrawerItemLayout layout;

    @Override
    public final void run() {
        // Reads durationView directly, so it relies on onAttachedToWindow having set it.
        layout.durationView.setText(R.string.navigation_title_dialer);
    }

    private TitleUpdateRunnable(final DialerDrawerItemLayout layout) {
        this.layout = layout;
    }

    /**
     * Creates a runnable that restores the dialer title on the duration view
     * of the given layout
     *
     * @param layout {@link DialerDrawerItemLayout}
     * @return the title update Runnable
     */
    public static Runnable create(final DialerDrawerItemLayout layout) {
        return new TitleUpdateRunnable(layout);
    }
}
