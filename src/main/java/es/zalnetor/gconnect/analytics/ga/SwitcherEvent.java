/*
 * Builds a settings-category event for a switcher toggle, picking action and label resources from
 * two flags.
 */
package es.zalnetor.gconnect.analytics.ga;

import android.content.Context;

import es.zalnetor.gconnect.analytics.R;

public final class SwitcherEvent extends GaEvent {

    public SwitcherEvent(Context ctx, boolean turnOff, boolean cellularOn) {

        setCategory(ctx.getString(R.string.category_event_settings));

        int action;

        // The two flags give four cases; for example turnOff true and cellularOn false selects the
        // off_hotspot action and, below, the matching off_hotspot label.
        if (turnOff) {
            action = cellularOn ?
                    R.string.action_event_switcher_off_user : R.string.action_event_switcher_off_hotspot;
        } else {
            action = cellularOn ?
                    R.string.action_event_switcher_on_user : R.string.action_event_switcher_on_hotspot;
        }
        int label;

        if (turnOff) {
            label = cellularOn ?
                    R.string.label_event_switcher_off_user : R.string.label_event_switcher_off_hotspot;
        } else {
            label = cellularOn ?
                    R.string.label_event_switcher_on_user : R.string.label_event_switcher_on_hotspot;
        }
        setEventType(ctx.getString(action));
        setLabel(ctx.getString(label));
    }
}
