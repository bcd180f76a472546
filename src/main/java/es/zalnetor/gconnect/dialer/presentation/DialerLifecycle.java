/*
 * Ties the dialer's view and presenter together in a fixed order. attach binds the views before
 * the presenter registers its listener on them, and detach unbinds the views before the presenter
 * lets go.
 */
package es.zalnetor.gconnect.dialer.presentation;

import android.view.View;

import javax.inject.Inject;

public final class DialerLifecycle {

    private final DialerPresenter presenter;
    private final DialerDecorator decorator;

    @Inject
    public DialerLifecycle(DialerPresenter presenter, DialerDecorator decorator) {
        this.presenter = presenter;
        this.decorator = decorator;
    }

    public void attach(View view) {
        decorator.bindViews(view);
        presenter.attach(decorator);
    }

    public void detach() {
        //Release the view's listeners before detaching the presenter.
        decorator.unbindViews();
        presenter.detach();
    }
}
