/*
 * Defines the contract for the picker screen. The presenter pushes either a hotspot list or a
 * no-Wi-Fi error to it, and registers a listener that receives the hotspot the user tapped. The
 * EMPTY members are no-op defaults used when there is no real view or listener.
 */
package es.zalnetor.gconnect.networking.hotspots.material.picker.core;

import es.zalnetor.gconnect.networking.hotspots.HotSpot;

import java.util.List;

public interface HotSpotPickerView {

    void setListener(HotSpotListener listener);

    void showHotSpots(List<HotSpot> hotSpots);

    void showNoWifiError();

    /**
     * The presenter holds this view while nothing is attached, so list, error and listener calls
     * do nothing.
     */
    HotSpotPickerView EMPTY = new HotSpotPickerView() {
        @Override
        public void showHotSpots(List<HotSpot> hotSpots) {
            //empty view
        }

        @Override
        public void showNoWifiError() {
            //empty view
        }

        @Override
        public void setListener(HotSpotListener listener) {
            //empty view
        }
    };

    interface HotSpotListener {

        /**
         * Callers fall back to this listener when given null or after unbinding, so a tap goes
         * nowhere.
         */
        HotSpotListener EMPTY = new HotSpotListener() {

            @Override
            public void onHotSpotChanged(HotSpot hotSpot) {
                //empty listener
            }
        };

        void onHotSpotChanged(HotSpot hotSpot);
    }
}
