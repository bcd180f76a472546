/*
 * Builds a rate-the-app analytics event whose category is always the rate-app string, while the
 * event type and label come from string resources chosen by an integer code from RateAppEventType.
 */
package es.zalnetor.gconnect.analytics.ga;

import android.content.Context;

import static es.zalnetor.gconnect.analytics.AnalyticsResourceIds.StringResourceIds.*;

public final class RateAppEvent extends GaEvent {

    public RateAppEvent(Context context, int eventType) {
        setCategory(context.getString(category_event_rate_app));
        // No default branch: a code outside 1 to 4 leaves event type and label unset, with only
        // the category filled.
        switch (eventType) {
            case RateAppEventType.SHOWN:
                setEventType(context.getString(action_event_rate_app_shown));
                setLabel(context.getString(label_event_rate_app_shown));
                break;
            case RateAppEventType.RATE:
                setEventType(context.getString(action_event_rate_app));
                setLabel(context.getString(label_event_rate_app));
                break;
            case RateAppEventType.DECLINED_RATE:
                setEventType(context.getString(action_event_declined_rate_app));
                setLabel(context.getString(label_event_declined_rate_app));
                break;
            case RateAppEventType.REMIND_LATER:
                setEventType(context.getString(action_event_remind_later));
                setLabel(context.getString(label_event_remind_later));
                break;
        }
    }


    public static final class RateAppEventType {
        public static final int SHOWN = 1;
        public static final int RATE = 2;
        public static final int DECLINED_RATE = 3;
        public static final int REMIND_LATER = 4;
        private static final int[] VALUES = new int[]{SHOWN, RATE, DECLINED_RATE, REMIND_LATER};

        protected RateAppEventType() {
        }

        /**
         * Returns a copy, so a caller changing the array cannot alter the codes held here; the
         * order is SHOWN, RATE, DECLINED_RATE, REMIND_LATER.
         */
        public static int[] values() {
            return VALUES.clone();
        }

    }
}
