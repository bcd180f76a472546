/*
 * Fragment hosting the About screen: it inflates about_fragment, hands the created view to the
 * injected AboutPresenter for binding, and releases it before the view is destroyed. onCreate
 * passes the about screen id to initOnCreate.
 */
package es.zalnetor.gconnect.about.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.ui.ConnectFragment;

import javax.inject.Inject;

/**
 * The type About fragment.
 */
public class AboutFragment extends ConnectFragment {

    /**
     * The Presenter.
     */
    @Inject
    AboutPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.initOnCreate(savedInstanceState, R.string.screen_id_about);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.about_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter.bind(view);
    }

    @Override
    public void onDestroyView() {
        // Release comes before the superclass teardown, mirroring bind coming after
        // super.onViewCreated.
        presenter.release();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }
}
