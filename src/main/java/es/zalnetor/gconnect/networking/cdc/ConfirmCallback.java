/*
 * Handles the OK button of the CDC toggle dialog: flips the stored CDC flag through CdcManager,
 * records the change in reports, then tells the listener.
 */
package es.zalnetor.gconnect.networking.cdc;

import es.zalnetor.gconnect.platform.ui.dialog.ActionCallback;

final class ConfirmCallback implements ActionCallback {
    final CdcToggleController controller;

    ConfirmCallback(CdcToggleController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick() {
        // Read at click time, so the new state follows the stored flag rather than the dialog
        // shown.
        final boolean nextStatus = !controller.settings.isCdcCallEnabled();
        controller.cdcManager.apply(nextStatus);
        controller.reports.setCspChange(nextStatus);
        controller.listener.onToggled(nextStatus);
    }
}
