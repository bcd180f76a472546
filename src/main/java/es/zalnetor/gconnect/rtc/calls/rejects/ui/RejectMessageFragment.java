/*
 * Inflates the reject-message layout and hands its view to the screen controller for as long as
 * that view exists. The controller is attached once the view is created and detached before the
 * view is torn down.
 */
package es.zalnetor.gconnect.rtc.calls.rejects.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.ui.ConnectFragment;
import es.zalnetor.gconnect.rtc.calls.rejects.presentation.RejectScreenController;

import javax.inject.Inject;

/**
 * Reject message screen.
 */
public class RejectMessageFragment extends ConnectFragment {

    @Inject
    RejectScreenController presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_reject_message, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.attachView(view);
    }

    @Override
    public void onDestroyView() {
        // Detaching before super.onDestroyView lets the controller release the view while it is
        // still intact.
        presenter.detachView();
        super.onDestroyView();
    }
}
