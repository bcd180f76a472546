/*
 * Decides when a UI resume should replay the switcher's current status to its listeners. It keeps
 * a flag for whether the app was in the foreground at the last state save. saveState and
 * restoreState carry that flag across recreation through the Bundle, and onResume consumes it.
 */
package es.zalnetor.gconnect.networking.switcher;

import android.os.Bundle;

import es.zalnetor.gconnect.platform.AppStateProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Helper to integrate Switcher on any UI lifecycle (Activity, Fragment).
 * Stores whether the app was in foreground and notifies the switcher listeners when the UI is resumed.
 */
@Singleton
public final class SwitcherController {

    private final Switcher switcher;

    private final AppStateProvider appForeground;

    private boolean inForeground = false;

    private boolean firstRun = true;

    @Inject
    public SwitcherController(Switcher switcher, AppStateProvider appForeground) {
        this.switcher = switcher;
        this.appForeground = appForeground;
    }

    public final void onResume() {
        // The first resume always notifies. Later resumes notify only when the flag says
        // background and the status is not CALL_TEXT; for example, returning from the background
        // while OFF notifies, but while CALL_TEXT it does not.
        if (firstRun || (!inForeground && !Switcher.Status.CALL_TEXT.equals(switcher.getStatus()))) {
            switcher.notifyListeners();
        }
        // Because the flag is set here, further resumes stay silent until saveState records a
        // background state or restoreState reads one.
        inForeground = true;
        firstRun = false;
    }

    private static final String EXTRA_FOREGROUND = "es.zalnetor.gconnect.EXTRA_FOREGROUND";

    public final void saveState(Bundle savedInstanceState) {
        inForeground = appForeground.isForeground();
        savedInstanceState.putBoolean(EXTRA_FOREGROUND, inForeground);
    }

    public final void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A missing key reads as false, so the next onResume notifies unless the status is
            // CALL_TEXT. A null Bundle keeps the current flag.
            inForeground = savedInstanceState.getBoolean(EXTRA_FOREGROUND, false);
        }
    }
}
