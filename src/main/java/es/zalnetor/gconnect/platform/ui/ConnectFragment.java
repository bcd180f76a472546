/*
 * Base fragment that binds annotated views when its view is created, unbinds them when the view is
 * destroyed, and reports a screen title on start and an action on stop. Subclasses pass the title
 * resource through initOnCreate, while the plain onCreate passes 0.
 */
package es.zalnetor.gconnect.platform.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import es.zalnetor.gconnect.reports.UserActionReporter;

import javax.inject.Inject;

import roboguice.fragment.RoboFragment;

/**
 * Base Fragment class that binds its views and reports its screen on start and stop
 */
public abstract class ConnectFragment extends RoboFragment {

    @Inject
    private UserActionReporter reportManager;
    private int titleResId;
    /**
     * Starts as EMPTY so onDestroyView can call unbind even if no view was ever bound.
     */
    private Unbinder unbinder = Unbinder.EMPTY;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        initOnCreate(savedInstanceState, 0);
    }

    public void initOnCreate(final Bundle savedInstanceState, final int titleResId) {
        super.onCreate(savedInstanceState);
        this.titleResId = titleResId;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        // Reset so that a later onDestroyView doesn't unbind the old binding again.
        unbinder = Unbinder.EMPTY;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        reportManager.reportScreen(getTitle());
    }

    @Override
    public void onStop() {
        super.onStop();
        reportManager.reportAction(getTitle());
    }

    private String getTitle() {
        String title = null;
        try {
            // With the default id 0 or any missing resource, getString throws NotFoundException
            // and the reporter receives null.
            title = getString(this.titleResId);
        } catch (Resources.NotFoundException e) {
            //ignore titles then
        }
        return title;
    }

}
