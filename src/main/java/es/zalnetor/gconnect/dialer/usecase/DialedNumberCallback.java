/*
 * Writes a successfully loaded number into the dialer input through setNumber; failures, such as
 * having no stored number, are ignored, so the input stays as it was.
 */
package es.zalnetor.gconnect.dialer.usecase;

import es.zalnetor.gconnect.dialer.presentation.DialerView;
import es.zalnetor.gconnect.executors.ResultListener;

import javax.inject.Inject;

public final class DialedNumberCallback implements ResultListener<String> {

    private final DialerView view;

    @Inject
    public DialedNumberCallback(DialerView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(String result) {
        view.setNumber(result);
    }

    @Override
    public void onException(Exception exception) {
        // NoOp
    }
}
