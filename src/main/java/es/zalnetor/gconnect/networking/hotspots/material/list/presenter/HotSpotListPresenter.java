/*
 * Presenter for the list of preferred hot spots, sitting between a HotSpotManager that reports hot
 * spot and Wi-Fi changes and a HotSpotView. attachView must come first and gives the view the
 * add-button callback. loadHotSpots then shows the Wi-Fi state and registers for repository
 * updates, and each update is filtered to preferred hot spots before display. detachView
 * unregisters and puts the no-op view in place. Tapping add opens the picker unless the status is
 * WIFI_OFF, in which case the presenter shows the no-Wi-Fi dialog.
 */
package es.zalnetor.gconnect.networking.hotspots.material.list.presenter;

import es.zalnetor.gconnect.navigation.builders.HotSpotPickerIntentFactory;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.networking.hotspots.HotSpot;
import es.zalnetor.gconnect.networking.hotspots.HotSpotManager;
import es.zalnetor.gconnect.networking.hotspots.HotSpotPresenter;
import es.zalnetor.gconnect.networking.hotspots.HotSpotStatus;
import es.zalnetor.gconnect.networking.hotspots.material.list.view.HotSpotView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public final class HotSpotListPresenter {

    final HotSpotManager repository;
    final NavigationManager navigator;
    /**
     * Not final because attachView and detachView swap it. It is null until attachView runs, so
     * loadHotSpots needs attachView to have been called first.
     */
    HotSpotView view;
    final HotSpotPresenter hotSpotPresenter;
    private final HotSpotManager.HotSpotListener repoListener = new HotSpotManager.HotSpotListener() {
        @Override
        public void onHotSpotsChanged(List<HotSpot> hotspots) {
            // Only preferred hot spots reach the view, and the adapter sorts them.
            List<HotSpot> preferred = new ArrayList<>();
            for (HotSpot hotSpot : hotspots) {
                if (hotSpot.isPreferred()) {
                    preferred.add(hotSpot);
                }
            }
            view.showHotSpots(preferred);
        }

        @Override
        public void onWifiStateChanged(boolean enabled) {
            // A Wi-Fi change carries no list, so the current one is read back from the repository
            // and filtered the same way as in onHotSpotsChanged.
            view.onNetworkStateChanged(enabled);
            List<HotSpot> preferred = new ArrayList<>();
            for (HotSpot hotSpot : repository.getHotSpots()) {
                if (hotSpot.isPreferred()) {
                    preferred.add(hotSpot);
                }
            }
            view.showHotSpots(preferred);
        }
    };
    private final HotSpotView.HotSpotViewCallback viewListener = new HotSpotView.HotSpotViewCallback() {
        @Override
        public void onAddHotSpotClicked() {
            // Every status except WIFI_OFF opens the picker.
            if (!HotSpotStatus.WIFI_OFF.equals(repository.getStatus())) {
                navigator.navigate(new HotSpotPickerIntentFactory().getOptions()).execute();
            } else {
                hotSpotPresenter.showNoWifiDialog();
            }

        }
    };

    @Inject
    public HotSpotListPresenter(HotSpotManager repository, NavigationManager navigator, HotSpotPresenter hotSpotPresenter) {
        this.repository = repository;
        this.navigator = navigator;
        this.hotSpotPresenter = hotSpotPresenter;
    }

    public final void detachView() {
        // The repository is a singleton: the listener that loadHotSpots added goes with the
        // screen, so its scans stop. EMPTY rather than null, so callbacks already under way do
        // nothing.
        repository.removeListener(repoListener);
        view = HotSpotView.EMPTY;
    }

    public final void attachView(HotSpotView view) {
        this.view = view == null ? HotSpotView.EMPTY : view;
        this.view.setCallback(viewListener);
    }

    public final void loadHotSpots() {
        // Shows the Wi-Fi state right away instead of waiting for a change callback.
        boolean enabled = repository.getStatus() != HotSpotStatus.WIFI_OFF;
        view.onNetworkStateChanged(enabled);
        // Runs on every resume and is paired with the removal in detachView.
        repository.addListener(repoListener);
    }
}
