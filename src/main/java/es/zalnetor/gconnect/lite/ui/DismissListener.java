/*
 * Dialog dismiss callback that calls unbindViews on the invite decorator once the dialog is
 * dismissed.
 */
package es.zalnetor.gconnect.lite.ui;

import es.zalnetor.gconnect.platform.ui.dialog.DismissCallback;

final class DismissListener implements DismissCallback {
    final LiteViralizationDecorator decorator;

    @Override
    public final void onDismiss() {
        this.decorator.unbindViews();
    }

    DismissListener(LiteViralizationDecorator decorator) {
        this.decorator = decorator;
    }
}
