/*
 * Base list fragment that reports its title as a screen on start and as an action on stop.
 */
package es.zalnetor.gconnect.platform.ui;

import android.os.Bundle;

import es.zalnetor.gconnect.reports.UserActionReporter;

import javax.inject.Inject;

import roboguice.fragment.RoboListFragment;

/**
 * Base list Fragment class that reports its screen on start and stop
 */
public abstract class ConnectListFragment extends RoboListFragment {

    @Inject
    private UserActionReporter reportManager;

    private String title;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        initOnCreate(savedInstanceState, null);
    }

    /**
     * Subclasses call this instead of super.onCreate to set a title; the plain onCreate leaves it
     * null, and null is then what gets reported.
     */
    public void initOnCreate(final Bundle savedInstanceState, final String title) {
        super.onCreate(savedInstanceState);
        this.title = title;
    }

    @Override
    public void onStart() {
        super.onStart();
        reportManager.reportScreen(title);
    }

    @Override
    public void onStop() {
        super.onStop();
        reportManager.reportAction(title);
    }
}
