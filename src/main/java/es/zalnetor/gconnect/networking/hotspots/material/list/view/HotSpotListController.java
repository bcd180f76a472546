/*
 * Joins the decorator and the presenter for the fragment. attach binds the views before the
 * presenter takes the view, detach unbinds the views and then detaches the presenter, and resume
 * reloads the hot spots.
 */
package es.zalnetor.gconnect.networking.hotspots.material.list.view;

import android.view.View;

import es.zalnetor.gconnect.networking.hotspots.material.list.presenter.HotSpotListPresenter;
import es.zalnetor.gconnect.networking.hotspots.material.list.ui.HotSpotDecorator;

import javax.inject.Inject;

public final class HotSpotListController {

    private final HotSpotListPresenter presenter;
    private final HotSpotDecorator view;

    @Inject
    public HotSpotListController(HotSpotDecorator view, HotSpotListPresenter presenter) {
        this.view = view;
        this.presenter = presenter;
    }

    public final void attach(View fragmentView) {
        view.bindViews(fragmentView);
        // Must follow bindViews, because attachView calls setCallback, which uses the bound views.
        presenter.attachView(view);
    }

    public final void detach() {
        view.unbindViews();
        presenter.detachView();
    }

    public final void resume() {
        presenter.loadHotSpots();
    }
}
