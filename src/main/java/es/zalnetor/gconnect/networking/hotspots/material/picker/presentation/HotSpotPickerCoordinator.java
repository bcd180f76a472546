/*
 * Ties a view lifecycle to the picker. attach binds the decorator's views and then hands the
 * decorator to the presenter as its view. detach unbinds the views and then detaches the
 * presenter, which may then save the preferred SSIDs. start and stop only subscribe the presenter
 * to hotspot updates and unsubscribe it.
 */
package es.zalnetor.gconnect.networking.hotspots.material.picker.presentation;

import android.view.View;

import es.zalnetor.gconnect.networking.hotspots.material.picker.core.HotSpotPickerPresenter;

import javax.inject.Inject;

public final class HotSpotPickerCoordinator {

    private final HotSpotPickerDecorator decorator;

    private final HotSpotPickerPresenter presenter;

    @Inject
    public HotSpotPickerCoordinator(HotSpotPickerDecorator decorator, HotSpotPickerPresenter presenter) {
        this.decorator = decorator;
        this.presenter = presenter;
    }

    public void attach(View view) {
        // The order matters: attachView calls setListener, which uses the toolbar and recycler, so
        // those must be bound first.
        decorator.bindViews(view);
        presenter.attachView(decorator);
    }

    public void detach() {
        decorator.unbindViews();
        presenter.detachView();
    }

    public void start() {
        presenter.startListening();
    }

    public void stop() {
        presenter.stopListening();
    }
}
