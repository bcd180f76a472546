/*
 * Builds an analytics event for preferred-hotspot actions from an int code. The constructor sets
 * the hotspot category first, then a switch on the code picks the matching pair of action and
 * label string resources. HotspotAction holds the four codes, 1 to 4, which callers pass in.
 */
package es.zalnetor.gconnect.analytics.ga;

import android.content.Context;

import static es.zalnetor.gconnect.analytics.AnalyticsResourceIds.StringResourceIds.*;

public final class HotspotEvent extends GaEvent {

    /**
     * hotspotActionType should be one of the HotspotAction constants. Any other value sets only
     * the category and leaves event type and label unset.
     */
    public HotspotEvent(int hotspotActionType, Context context) {
        setCategory(context.getString(category_event_hotspots));
        // Each case sets the event type and label from one pair of resources. Without the break,
        // code 3 would fall through and be overwritten by the REMOVE_DIALOG strings.
        switch (hotspotActionType) {
            case HotspotAction.ADD_SETTINGS:
                setEventType(context.getString(action_add_preferred_hotspot_settings));
                setLabel(context.getString(label_add_preferred_hotspot_settings));
                break;
            case HotspotAction.REMOVE_SETTINGS:
                setEventType(context.getString(action_remove_preferred_hotspot_settings));
                setLabel(context.getString(label_remove_preferred_hotspot_settings));
                break;
            case HotspotAction.ADD_DIALOG:
                setEventType(context.getString(action_add_preferred_hotspot_dialog));
                setLabel(context.getString(label_add_preferred_hotspot_dialog));
                break;
            case HotspotAction.REMOVE_DIALOG:
                setEventType(context.getString(action_remove_preferred_hotspot_dialog));
                setLabel(context.getString(label_remove_preferred_hotspot_dialog));
                break;
        }
    }

    /**
     * The codes are plain ints, not an enum, so the constructor accepts any int, and only 1 to 4
     * match a case.
     */
    public static final class HotspotAction {
        public static final int ADD_SETTINGS = 1;
        public static final int REMOVE_SETTINGS = 2;
        public static final int ADD_DIALOG = 3;
        public static final int REMOVE_DIALOG = 4;
        /**
         * Lists every constant in order. getValues hands out a copy, so callers cannot change this
         * array.
         */
        private static final int[] VALUES = {
                ADD_SETTINGS, REMOVE_SETTINGS, ADD_DIALOG, REMOVE_DIALOG
        };

        public static int[] getValues() {
            return VALUES.clone();
        }

        /**
         * HotspotAction is final, so this constructor can only be reached from within the package.
         */
        protected HotspotAction() {
        }

    }
}
