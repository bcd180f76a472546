/*
 * Contract between the list presenter and its view. setCallback hands over the add-button handler,
 * showHotSpots displays a list, and onNetworkStateChanged reports whether Wi-Fi is on.
 */
package es.zalnetor.gconnect.networking.hotspots.material.list.view;

import es.zalnetor.gconnect.networking.hotspots.HotSpot;

import java.util.List;

public interface HotSpotView {

    /**
     * No-op view the presenter holds after detach, so late repository callbacks draw nothing.
     */
    HotSpotView EMPTY = new HotSpotView() {
        @Override
        public void setCallback(HotSpotViewCallback callback) {

        }

        @Override
        public void showHotSpots(List<HotSpot> hotSpots) {

        }

        @Override
        public void onNetworkStateChanged(boolean enabled) {
            //no op
        }
    };

    void setCallback(HotSpotViewCallback callback);

    void showHotSpots(List<HotSpot> hotSpots);

    void onNetworkStateChanged(boolean isOnline);

    interface HotSpotViewCallback {

        /**
         * No-op callback the decorator holds when it is unbound or given null.
         */
        HotSpotViewCallback EMPTY = new HotSpotViewCallback() {
            @Override
            public void onAddHotSpotClicked() {
            }
        };

        void onAddHotSpotClicked();
    }
}
