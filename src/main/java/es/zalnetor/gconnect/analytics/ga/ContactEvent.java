/*
 * Builds a contacts analytics event whose category, event type and label are read from string
 * resources through the given Context and stored with the GaEvent setters. The int-type
 * constructor picks the action and label strings with a switch over the ContactEventType
 * constants. The payload constructor always describes the favourite action and keeps the payload
 * int instead of a type.
 */
package es.zalnetor.gconnect.analytics.ga;

import android.content.Context;

import es.zalnetor.gconnect.analytics.AnalyticsResourceIds.StringResourceIds;

/**
 * Contact analytics events
 *
 */
public final class ContactEvent extends GaEvent {

    private int type;
    /**
     * In case the action has a payload int value, then it is saved here
     */
    private int payloadValue;

    public ContactEvent(int type, Context context) {
        this.type = type;
        // -1 stands for no payload here; only the favourite constructor stores another value.
        this.payloadValue = -1;
        setCategory(context.getString(StringResourceIds.category_event_contacts));
        // A type outside 1 to 4 matches no case, so the event type and label stay null and only
        // the category is set.
        switch (type) {
            case ContactEventType.EDIT: {
                setEventType(context.getString(StringResourceIds.action_event_contact_edit));
                setLabel(context.getString(StringResourceIds.label_event_contact_edit));
                break;
            }
            case ContactEventType.ADD: {
                setEventType(context.getString(StringResourceIds.action_event_add_contact));
                setLabel(context.getString(StringResourceIds.label_event_add_contact));
                break;
            }
            case ContactEventType.DETAIL_CALL: {
                setEventType(context.getString(StringResourceIds.action_event_contact_detail_call));
                setLabel(context.getString(StringResourceIds.label_event_contact_detail_call));
                break;
            }
            case ContactEventType.DETAIL_MESSAGES: {
                setEventType(context.getString(StringResourceIds.action_event_contact_detail_messages));
                setLabel(context.getString(StringResourceIds.label_event_contact_detail_messages));
                break;
            }
        }
    }

    public ContactEvent(Context context, int payload) {
        // type is not assigned here, so getType returns 0, which matches none of the
        // ContactEventType constants.
        this.payloadValue = payload;
        setCategory(context.getString(StringResourceIds.category_event_contacts));
        setEventType(context.getString(StringResourceIds.action_event_contact_favourite));
        setLabel(context.getString(StringResourceIds.label_event_contact_favourite));
    }


    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        // Only the stored number changes; the category, event type and label keep the strings
        // chosen in the constructor.
        this.type = type;
    }


    public final int getPayloadValue() {
        return payloadValue;
    }

    public static final class ContactEventType {
        public final static int EDIT = 1;
        public final static int ADD = 2;
        public final static int DETAIL_CALL = 3;
        public final static int DETAIL_MESSAGES = 4;
        private final static int[] VALUES = {EDIT, ADD, DETAIL_CALL, DETAIL_MESSAGES};

        /**
         * Returns a copy of all event types.
         */
        public static int[] values() {
            // Cloning gives each caller a new four-element array, so nobody can alter the shared
            // VALUES.
            return VALUES.clone();
        }

        protected ContactEventType() {

        }


    }
}
