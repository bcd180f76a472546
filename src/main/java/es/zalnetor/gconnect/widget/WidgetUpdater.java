/*
 * Turns widget events into app-wide broadcasts through the injected Context. updateStatus attaches
 * a Switcher.Status as an extra, and notifyEventUpdated sends a bare action with no extras.
 * Neither intent names a target component, so any receiver registered for the action string gets
 * it.
 */
package es.zalnetor.gconnect.widget;

import android.content.Context;
import android.content.Intent;

import es.zalnetor.gconnect.networking.switcher.Switcher;

import javax.inject.Inject;

public final class WidgetUpdater {

    private final Context context;

    @Inject
    public WidgetUpdater(Context context) {
        this.context = context;
    }

    public final void updateStatus(Switcher.Status status) {
        Intent intent = new Intent("es.zalnetor.gconnect.INTENT_UPDATE_WIDGET_STATUS");
        intent.putExtra("es.zalnetor.gconnect.EXTRA_STATUS", status);
        context.sendBroadcast(intent);
    }

    public final void notifyEventUpdated() {
        Intent intent = new Intent("es.zalnetor.connect.action.EVENT_UPDATED");
        context.sendBroadcast(intent);
    }
}
