/*
 * Positive-button action of the add-preferred dialog. It reports the addition, stores the
 * connected SSID as preferred with a zero timestamp and asking left on, pushes the refreshed
 * preferred list to the RTC service, then shows a toast naming the SSID.
 */
package es.zalnetor.gconnect.networking.hotspots;

import android.widget.Toast;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.ui.dialog.ActionCallback;

final class AddPreferredListener implements ActionCallback {
    final HotSpotPresenterImpl presenter;

    AddPreferredListener(HotSpotPresenterImpl hotSpotPresenter) {
        this.presenter = hotSpotPresenter;
    }

    @Override
    public void onClick() {
        presenter.eventReporter.reportHotspotAdded(true);
        presenter.hotSpotManager.setCurrentState(true, 0, false);
        // This must run after setCurrentState so the newly preferred SSID is in the list;
        // setHotSpotState has also just cleared any temporary disable that getPreferredSsids would
        // filter out.
        presenter.rtcManager.setPreferredHotspots(presenter.hotSpotManager.getPreferredSsids());
        String ssid = presenter.hotSpotManager.getCurrentSsid();
        Toast.makeText(
                presenter.context,
                presenter.context.getString(R.string.hotspots_preferred_hotspot_toast, ssid),
                Toast.LENGTH_SHORT)
                .show();
    }
}
