/*
 * Checks activation each time the fragment resumes. onResume hands refreshCallback to
 * StatusRefreshRunner, which runs StatusRefreshTask and reports whether the fetched user status is
 * ACTIVE. On an active result the callback moves on: lite users go to the timeline as a new task,
 * and everyone else goes to the walkthrough. It then finishes the hosting activity so the waiting
 * screen leaves the back stack. An inactive result leaves the screen as it is until the next
 * resume.
 */
package es.zalnetor.gconnect.bootstrap.walkthrough;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.navigation.builders.TimelineNavigationBuilder;
import es.zalnetor.gconnect.navigation.builders.WalkthroughNavigationBuilder;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.platform.ui.ConnectFragment;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

/**
 * Fragment shown while the user is in a waiting activation state.
 * Asks the server on every resume whether the user has been activated.
 */

public class ActivationWaitingFragment extends ConnectFragment {

    private static final String logTag = ActivationWaitingFragment.class.getCanonicalName();
    @Inject
    private StatusRefreshRunner refresher;
    @Inject
    private NavigationManager navigator;
    @Inject
    private UserProfileStore preferences;

    /**
     * Held as a field so every resume reuses one listener. Failures are only logged, so the screen
     * stays and the next resume tries again.
     */
    private final ResultListener<Boolean> refreshCallback = new ResultListener<Boolean>() {
        @Override
        public void onSuccess(Boolean active) {
            if (active) {
                // Lite users skip the walkthrough and go straight to the onboarding timeline.
                if (preferences.isLite()) {
                    navigator.navigate(new TimelineNavigationBuilder().asNewTask().build()).execute();
                } else {
                    navigator.navigate(new WalkthroughNavigationBuilder().build()).execute();
                }
                // getActivity() returns null once the fragment is detached; this check skips
                // finish() in that case.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }

        @Override
        public void onException(Exception exception) {
            AppLog.logException(logTag, "unable to refresh", exception);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.initOnCreate(savedInstanceState, R.string.screen_id_activation_waiting);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activation_waiting_fragment, container, false);
    }

    @Override
    public void onResume() {
        AppLog.logWithArgs("ActivationWaitingFragment", "onResume");
        super.onResume();
        // Runs on every resume, so coming back to the app after activating elsewhere triggers a
        // fresh check.
        refresher.execute(refreshCallback);
    }
}
