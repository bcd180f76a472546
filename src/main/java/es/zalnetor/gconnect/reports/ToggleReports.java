/*
 * Posts a HotspotEvent to the Otto bus when a hotspot is added or removed, choosing the action
 * constant from where the change was made.
 */
package es.zalnetor.gconnect.reports;

import android.content.Context;

import com.squareup.otto.Bus;

import es.zalnetor.gconnect.analytics.ga.HotspotEvent;

import javax.inject.Inject;

public final class ToggleReports {

    private final Bus bus;
    private final Context context;

    @Inject
    public ToggleReports(Bus bus, Context context) {
        this.bus = bus;
        this.context = context;
    }

    /**
     * fromDialog true reports the dialog action and false the settings action.
     * reportHotspotRemoved uses the same mapping.
     */
    public final void reportHotspotAdded(final boolean fromDialog) {
        // HotspotAction values are int constants, so the chosen action is held in an int rather
        // than an enum.
        final int method = fromDialog
                ? HotspotEvent.HotspotAction.ADD_DIALOG
                : HotspotEvent.HotspotAction.ADD_SETTINGS;
        bus.post(new HotspotEvent(method, context));
    }

    public final void reportHotspotRemoved(final boolean fromDialog) {
        final int method = fromDialog
                ? HotspotEvent.HotspotAction.REMOVE_DIALOG
                : HotspotEvent.HotspotAction.REMOVE_SETTINGS;
        // Only the action differs from reportHotspotAdded; the context is passed the same way.
        bus.post(new HotspotEvent(method, context));
    }

}
