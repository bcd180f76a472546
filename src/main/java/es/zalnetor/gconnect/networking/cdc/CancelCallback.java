/*
 * Handles the cancel button of the CDC toggle dialog by passing the stored, unchanged CDC flag to
 * the controller's listener, without changing any setting.
 */
package es.zalnetor.gconnect.networking.cdc;

import es.zalnetor.gconnect.platform.ui.dialog.ActionCallback;

final class CancelCallback implements ActionCallback {
    final CdcToggleController controller;

    CancelCallback(CdcToggleController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick() {
        controller.listener.onToggled(controller.settings.isCdcCallEnabled());
    }
}
