/*
 * Inflates the dialer layout and ties the presenter to each created view: it attaches once the
 * view exists and detaches when the view is destroyed. A fragment whose view is recreated
 * therefore attaches and detaches once per view.
 */
package es.zalnetor.gconnect.dialer.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.dialer.presentation.DialerLifecycle;
import es.zalnetor.gconnect.platform.ui.ConnectFragment;

import javax.inject.Inject;

public class DialerFragment extends ConnectFragment {

    @Inject DialerLifecycle presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class setup receives the keypad screen id here; this method makes no direct
        // super.onCreate call.
        super.initOnCreate(savedInstanceState, R.string.screen_id_keypad);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialer_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.attach(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detach();
    }
}
