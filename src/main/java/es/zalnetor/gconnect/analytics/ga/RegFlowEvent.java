/*
 * Builds a registration-flow analytics event from an int type, reading the category, event type
 * and label from string resources through the given Context. The constructor stores the type and
 * fills the GaEvent fields with a switch over the RegFlowEventType constants, where each case
 * pairs one action resource with its matching label resource. Once the constructor returns the
 * strings are fixed, and changing the type later does not touch them.
 */
package es.zalnetor.gconnect.analytics.ga;

import android.content.Context;

import es.zalnetor.gconnect.analytics.AnalyticsResourceIds.StringResourceIds;

/**
 * Registration flow events
 *
 */
public final class RegFlowEvent extends GaEvent {

    private int type;

    public RegFlowEvent(int type, Context context) {
        this.type = type;
        setCategory(context.getString(StringResourceIds.category_event_regflow));
        // Only 1 to 8 have cases. RESERVED_9, RESERVED_10 or any other number falls through the
        // switch, leaving the event type and label null with just the category set. For example,
        // new RegFlowEvent(RegFlowEventType.RESERVED_9, context) shows eventType='null' and
        // label='null' in GaEvent.toString.
        switch (type) {
            case RegFlowEventType.PHONE_ENTERED: {
                setEventType(context.getString(StringResourceIds.action_event_phone_entered));
                setLabel(context.getString(StringResourceIds.label_event_phone_entered));
                break;
            }
            case RegFlowEventType.LOGIN_BUTTON: {
                setEventType(context.getString(StringResourceIds.action_event_login_button));
                setLabel(context.getString(StringResourceIds.label_event_login_button));
                break;
            }
            case RegFlowEventType.SIGNUP_BUTTON: {
                setEventType(context.getString(StringResourceIds.action_event_signup_button));
                setLabel(context.getString(StringResourceIds.label_event_signup_button));
                break;
            }
            case RegFlowEventType.RESEND_SMS: {
                setEventType(context.getString(StringResourceIds.action_event_resend_sms));
                setLabel(context.getString(StringResourceIds.label_event_resend_sms));
                break;
            }
            case RegFlowEventType.VALIDATE_PIN: {
                setEventType(context.getString(StringResourceIds.action_event_validate_pin));
                setLabel(context.getString(StringResourceIds.label_event_validate_pin));
                break;
            }
            case RegFlowEventType.SET_PASSWORD: {
                setEventType(context.getString(StringResourceIds.action_event_set_password));
                setLabel(context.getString(StringResourceIds.label_event_set_password));
                break;
            }
            case RegFlowEventType.REMEMBER_PASSWORD: {
                setEventType(context.getString(StringResourceIds.action_event_remember_password));
                setLabel(context.getString(StringResourceIds.label_event_remember_password));
                break;
            }
            case RegFlowEventType.FORGOT_PASSWORD: {
                setEventType(context.getString(StringResourceIds.action_event_forgot_password));
                setLabel(context.getString(StringResourceIds.label_event_forgot_password));
                break;
            }
        }
    }


    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        // Only the number is replaced; the event type and label still reflect the type given to
        // the constructor.
        this.type = type;
    }

    public static final class RegFlowEventType {
        public final static int PHONE_ENTERED = 1;
        public final static int LOGIN_BUTTON = 2;
        public final static int SIGNUP_BUTTON = 3;
        public final static int RESEND_SMS = 4;
        public final static int VALIDATE_PIN = 5;
        public final static int SET_PASSWORD = 6;
        public final static int REMEMBER_PASSWORD = 7;
        public final static int FORGOT_PASSWORD = 8;
        public final static int RESERVED_9 = 9;
        public final static int RESERVED_10 = 10;
        /**
         * Holds all ten constants, including the two reserved ones that the constructor's switch
         * does not handle. A loop that builds an event for each entry of values() therefore also
         * yields two events with no event type or label.
         */
        private final static int[] VALUES = {PHONE_ENTERED, LOGIN_BUTTON, SIGNUP_BUTTON, RESEND_SMS,
                VALIDATE_PIN, SET_PASSWORD, REMEMBER_PASSWORD, FORGOT_PASSWORD, RESERVED_9, RESERVED_10};

        /**
         * Returns a copy of all event types.
         */
        public static int[] values() {
            // The clone hands out a fresh array on each call, so a caller cannot change the shared
            // VALUES.
            return VALUES.clone();
        }

        protected RegFlowEventType() {

        }


    }
}
