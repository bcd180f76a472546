/*
 * Connects the hotspot picker view to the hotspot manager. It shows the manager's hotspot list in
 * the attached view, or a no-Wi-Fi error when the status is WIFI_OFF. It also turns a tap in the
 * view into a flip of that hotspot's preferred flag, plus a report. Before attachView and after
 * detachView, all view calls go to the do-nothing EMPTY view. The hotSpotSelected flag records
 * whether any tap has happened since the last attach, and only then does detachView send the
 * preferred SSIDs to the connection manager. startListening and stopListening wrap the manager
 * subscription and are meant to be called in pairs.
 */
package es.zalnetor.gconnect.networking.hotspots.material.picker.core;

import es.zalnetor.gconnect.networking.hotspots.HotSpot;
import es.zalnetor.gconnect.networking.hotspots.HotSpotManager;
import es.zalnetor.gconnect.networking.hotspots.HotSpotStatus;
import es.zalnetor.gconnect.reports.ToggleReports;
import es.zalnetor.gconnect.rtc.RtcServiceManager;

import java.util.List;

import javax.inject.Inject;

public final class HotSpotPickerPresenter {

    private HotSpotPickerView view = HotSpotPickerView.EMPTY;

    private final HotSpotManager hotSpotManager;

    private final RtcServiceManager connectionManager;

    private final HotSpotPickerView.HotSpotListener viewListener = new HotSpotPickerView.HotSpotListener() {

        @Override
        public void onHotSpotChanged(HotSpot hotspot) {
            // Records that something changed, so that detachView will push the new preferred set.
            hotSpotSelected = true;
            // The new state is the inverse of the current one: a hotspot that is not preferred
            // becomes preferred and is reported as added, and a preferred one is reported as
            // removed.
            if (!hotspot.isPreferred()) {
                reporter.reportHotspotAdded(false);
            } else {
                reporter.reportHotspotRemoved(false);
            }
            // The SSID, timestamp and notAsk flag are passed on unchanged; only the preferred flag
            // is flipped.
            hotSpotManager.setHotSpotState(hotspot.getSsid(), !hotspot.isPreferred(), hotspot.getTimestamp(), hotspot.isNotAsk());
        }
    };

    private HotSpotManager.HotSpotListener hotSpotListener = new HotSpotManager.HotSpotListener() {

        @Override
        public void onWifiStateChanged(boolean enabled) {
            // This callback carries no list, so it fetches the current one from the manager.
            List<HotSpot> hotSpots = hotSpotManager.getHotSpots();
            // Which content is shown depends on the manager's current status.
            if (HotSpotStatus.WIFI_OFF.equals(hotSpotManager.getStatus())){
                view.showNoWifiError();
            } else {
                view.showHotSpots(hotSpots);
            }
        }

        @Override
        public void onHotSpotsChanged(List<HotSpot> hotSpots) {
            // Same status check as for a Wi-Fi change, but it shows the list that the callback
            // delivers.
            if (HotSpotStatus.WIFI_OFF.equals(hotSpotManager.getStatus())) {
                view.showNoWifiError();
            } else {
                view.showHotSpots(hotSpots);
            }
        }
    };

    boolean hotSpotSelected;
    final ToggleReports reporter;

    @Inject
    public HotSpotPickerPresenter(HotSpotManager hotSpotManager,
                                  RtcServiceManager connectionManager,
                                  ToggleReports reporter) {
        this.hotSpotManager = hotSpotManager;
        this.connectionManager = connectionManager;
        this.reporter = reporter;
    }

    public void attachView(HotSpotPickerView view) {
        // A null view falls back to EMPTY, so later calls never need a null check; the flag
        // restarts at false for each new attachment.
        this.view = view != null ? view : HotSpotPickerView.EMPTY;
        hotSpotSelected = false;
        this.view.setListener(viewListener);
    }

    public void detachView() {
        view = HotSpotPickerView.EMPTY;
        // SSIDs are only pushed when at least one hotspot was toggled during this attachment;
        // otherwise the connection manager is left untouched.
        if (hotSpotSelected) {
            connectionManager.setPreferredHotspots(hotSpotManager.getPreferredSsids());
        }
    }

    public void startListening() {
        hotSpotManager.addListener(hotSpotListener);
    }

    public void stopListening() {
        hotSpotManager.removeListener(hotSpotListener);
    }
}
