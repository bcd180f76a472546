/*
 * Inflates the walkthrough layout and finds the WalkthroughUi view inside it. It sets that view up
 * with the pager adapter, step tracker, activity and profile store, then attaches it to
 * WalkthroughPresenter. The presenter then follows the fragment lifecycle: it starts on resume and
 * stops on pause.
 */
package es.zalnetor.gconnect.bootstrap.walkthrough;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.ui.ConnectFragment;
import es.zalnetor.gconnect.reports.OnboardingReporter;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;

import javax.inject.Inject;

public class WalkthroughFragment extends ConnectFragment {

    @Inject  WalkthroughPresenter presenter;
    @Inject  WalkthroughPagerAdapter pagerAdapter;
    @Inject  OnboardingReporter reporter;

    @Inject
    private WalkthroughEventTracker eventTracker;
    @Inject
    private UserProfileStore preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_walkthrough, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WalkthroughUi ui = (WalkthroughUi) view.findViewById(R.id.walkthrough_user_interface);
        ui.setup(pagerAdapter, eventTracker, getActivity(), preferences);
        // attach must run before the presenter's start in onResume, because refreshState calls the
        // attached view.
        presenter.attach(ui);
        reporter.reportWalkthroughScreen();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // stop removes the preference observer, so no status update reaches the view while the
        // fragment is paused.
        presenter.stop();
    }
}
