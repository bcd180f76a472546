/*
 * Negative-button action of the add-preferred dialog: it stores the connected SSID as not
 * preferred with notAsk set, so getStatus reports HS_NOT_PREFERRED_NOT_ASK and the dialog is not
 * offered again.
 */
package es.zalnetor.gconnect.networking.hotspots;

import es.zalnetor.gconnect.platform.ui.dialog.ActionCallback;

final class DontAskListener implements ActionCallback {
    final HotSpotPresenterImpl presenter;

    DontAskListener(HotSpotPresenterImpl hotSpotPresenter) {
        this.presenter = hotSpotPresenter;
    }

    @Override
    public void onClick() {
        presenter.hotSpotManager.setCurrentState(false, 0, true);
    }
}
