/*
 * Builds a timeline analytics event from an integer type code. The category always comes from the
 * timeline category resource, and the event type and label come from per-type string resources
 * picked in a constructor switch. The two-argument constructor handles twelve plain actions. The
 * three-argument one handles COPY and FORWARD and also stores an extra id. getPayload reads the
 * type field at call time rather than any state fixed at construction, and TimelineEventType
 * supplies the codes and a copied list of them.
 */
package es.zalnetor.gconnect.analytics.ga;

import android.content.Context;

import static es.zalnetor.gconnect.analytics.AnalyticsResourceIds.StringResourceIds.*;

public final class TimelineEvent extends GaEvent {

    /**
     * Holds a code from TimelineEventType, but nothing checks it against that list, so any int is
     * accepted and kept.
     */
    private int type;
    /**
     * Stays -1 unless the three-argument constructor is used.
     */
    private int extraId = -1;

    /**
     * The context must be non-null, since every path calls getString on it. Passing COPY or
     * FORWARD here leaves extraId at -1, so new TimelineEvent(COPY, ctx).getPayload() returns
     * {-1}.
     */
    public TimelineEvent(int type, Context context) {
        this.type = type;
        // Both constructors read this same resource, so every timeline event shares one category
        // whatever its type.
        setCategory(context.getString(category_event_timeline));
        // Category is set for every type. A type not listed here, such as COPY, FORWARD or a
        // reserved value, leaves event type and label unset.
        switch (type) {
            case TimelineEventType.DETAIL_CALL:
                setEventType(context.getString(action_event_timeline_detail_call));
                setLabel(context.getString(label_event_timeline_detail_call));
                break;
            case TimelineEventType.DETAIL_MESSAGES:
                setEventType(context.getString(action_event_timeline_detail_messages));
                setLabel(context.getString(label_event_timeline_detail_messages));
                break;
            case TimelineEventType.CONTACT_DETAIL:
                setEventType(context.getString(action_event_contact_detail));
                setLabel(context.getString(label_event_contact_detail));
                break;
            case TimelineEventType.DELETE:
                setEventType(context.getString(action_event_timeline_delete));
                setLabel(context.getString(label_event_timeline_delete));
                break;
            case TimelineEventType.DELETE_ALL:
                setEventType(context.getString(action_event_timeline_delete_all));
                setLabel(context.getString(label_event_timeline_delete_all));
                break;
            case TimelineEventType.EDIT:
                setEventType(context.getString(action_event_timeline_edit));
                setLabel(context.getString(label_event_timeline_edit));
                break;
            case TimelineEventType.NEW_CONVERSATION:
                setEventType(context.getString(action_event_new_conversation));
                setLabel(context.getString(label_event_new_conversation));
                break;
            case TimelineEventType.RESPONSE_SAME_ACTION:
                setEventType(context.getString(action_event_response_same_action));
                setLabel(context.getString(label_event_response_same_action));
                break;
            case TimelineEventType.SEARCH:
                setEventType(context.getString(action_event_timeline_search));
                setLabel(context.getString(label_event_timeline_search));
                break;
            case TimelineEventType.MARK_AS_READ:
                setEventType(context.getString(action_event_mark_as_read));
                setLabel(context.getString(label_event_mark_as_read));
                break;
            case TimelineEventType.VOICEMAIL:
                setEventType(context.getString(action_event_timeline_voicemail));
                setLabel(context.getString(label_event_timeline_voicemail));
                break;
            case TimelineEventType.SWITCH_NUMBER:
                setEventType(context.getString(action_event_timeline_switch_number));
                setLabel(context.getString(label_event_timeline_switch_number));
                break;
        }
    }

    /**
     * extraId is stored for every type, but only COPY and FORWARD expose it. For example, new
     * TimelineEvent(SEARCH, ctx, 7) keeps 7, yet getPayload returns null.
     */
    public TimelineEvent(int type, Context context, int extraId) {
        this.type = type;
        this.extraId = extraId;
        setCategory(context.getString(category_event_timeline));
        // Only COPY and FORWARD are handled with an extra id. Any other type gets the category and
        // extraId but no event type or label.
        switch (type) {
            case TimelineEventType.COPY:
                setEventType(context.getString(action_event_timeline_copy));
                setLabel(context.getString(label_event_timeline_copy));
                break;
            case TimelineEventType.FORWARD:
                setEventType(context.getString(action_event_timeline_forward));
                setLabel(context.getString(label_event_timeline_forward));
                break;
        }
    }

    public int getType() {
        return type;
    }

    /**
     * Changes only the type. Category and label stay as built, and getPayload follows the new
     * type: new TimelineEvent(COPY, ctx, 42) yields {42}, and after setType(DELETE) it yields
     * null.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Overrides the base payload, and it is computed fresh from the type field on each call.
     */
    @Override
    public int[] getPayload() {
        // COPY has no body and falls through to FORWARD, so both share one branch.
        switch (type) {
            case TimelineEventType.COPY:
            case TimelineEventType.FORWARD:
                // Each call builds a new one-element array, so a caller that changes it does not
                // affect this event.
                return new int[]{extraId};
        }
        // Null, not an empty array, signals that there is no payload, so callers must check for
        // it.
        return null;
    }

    /**
     * Codes run 1 to 17 with no gaps. The RESERVED names occupy 13, 15 and 16 between COPY and
     * FORWARD and after FORWARD.
     */
    public static final class TimelineEventType {
        public static final int DETAIL_CALL = 1;
        public static final int DETAIL_MESSAGES = 2;
        public static final int CONTACT_DETAIL = 3;
        public static final int DELETE = 4;
        public static final int DELETE_ALL = 5;
        public static final int EDIT = 6;
        public static final int NEW_CONVERSATION = 7;
        public static final int RESPONSE_SAME_ACTION = 8;
        public static final int SEARCH = 9;
        public static final int MARK_AS_READ = 10;
        public static final int VOICEMAIL = 11;
        public static final int COPY = 12;
        public static final int RESERVED_13 = 13;
        public static final int FORWARD = 14;
        public static final int RESERVED_15 = 15;
        public static final int RESERVED_16 = 16;
        public static final int SWITCH_NUMBER = 17;

        /**
         * Includes the reserved values 13, 15 and 16, which neither constructor maps to an event
         * type or label.
         */
        private static final int[] VALUES = new int[]{
                DETAIL_CALL,
                DETAIL_MESSAGES,
                CONTACT_DETAIL,
                DELETE,
                DELETE_ALL,
                EDIT,
                NEW_CONVERSATION,
                RESPONSE_SAME_ACTION,
                SEARCH,
                MARK_AS_READ,
                VOICEMAIL,
                COPY,
                RESERVED_13,
                FORWARD,
                RESERVED_15,
                RESERVED_16,
                SWITCH_NUMBER
        };

        /**
         * Because the constructor is protected and the class is final, only code in this package
         * can create an instance, and every member is static anyway.
         */
        protected TimelineEventType() {
        }

        public static int[] values() {
            // Returns a copy so callers cannot change the shared array.
            return VALUES.clone();
        }

    }

}
