/*
 * Builds a settings analytics event from a SettingsAction. Two per-instance maps turn the action
 * into action and label string resource ids, which the given Context resolves to text. The
 * two-argument constructor sets the category, event type and label. The three-argument one runs it
 * first and then, for the switch-style settings, replaces the label with an on or off string.
 * getPayload wraps payloadValue so that GaEvent.toString can decide whether to print a payload.
 */
package es.zalnetor.gconnect.analytics.ga;

import android.content.Context;

import es.zalnetor.gconnect.analytics.AnalyticsResourceIds.StringResourceIds;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings tab analytics event
 *
 */
public final class SettingsEvent extends GaEvent {
    /**
     * Check defined actions in SettingsAction
     */
    private SettingsAction type;

    /**
     * Every constant needs an entry in both actionIds and labelIds, or the constructor throws when
     * it unboxes the missing id.
     */
    public enum SettingsAction {
        LOGOUT,
        DELETE_ACCOUNT,
        RESET_TIMELINE,
        CHANGE_PASSWORD,
        NOTIFICATION,
        NETWORK_PRIORITY,
        HELP,
        T_AND_C,
        DEVICE_LOGOUT,
        SHARE_EMAIL,
        SOCIAL_TWITTER,
        SOCIAL_FACEBOOK,
        VOICEMAIL,
        CELLULAR_DATA_CALLING,
        CSP_CHANGE,
    }

    /**
     * In case the action has a payload int value, then it is saved here
     */
    private int payloadValue = -1;
    /**
     * Map to resolve each action to its action string resource id.
     */
    private Map<SettingsAction, Integer> actionIds = new HashMap<SettingsAction, Integer>() {{
        // All 15 SettingsAction constants have exactly one entry here and one in labelIds.
        put(SettingsAction.LOGOUT, StringResourceIds.action_event_logout);
        put(SettingsAction.DELETE_ACCOUNT, StringResourceIds.action_event_delete_account);
        put(SettingsAction.RESET_TIMELINE, StringResourceIds.action_event_reset_timeline);
        put(SettingsAction.CHANGE_PASSWORD, StringResourceIds.action_event_change_password);
        put(SettingsAction.NOTIFICATION, StringResourceIds.action_event_notification);
        put(SettingsAction.NETWORK_PRIORITY, StringResourceIds.action_event_network_priority);
        put(SettingsAction.HELP, StringResourceIds.action_event_help);
        put(SettingsAction.T_AND_C, StringResourceIds.action_event_tandc);
        put(SettingsAction.DEVICE_LOGOUT, StringResourceIds.action_event_device_logout);
        put(SettingsAction.SHARE_EMAIL, StringResourceIds.action_event_sharebyemail);
        put(SettingsAction.SOCIAL_TWITTER, StringResourceIds.action_event_socialtwitter);
        put(SettingsAction.SOCIAL_FACEBOOK, StringResourceIds.action_event_socialfacebook);
        put(SettingsAction.VOICEMAIL, StringResourceIds.action_event_voicemail);
        put(SettingsAction.CELLULAR_DATA_CALLING, StringResourceIds.action_event_cellular_data_calling);
        put(SettingsAction.CSP_CHANGE, StringResourceIds.action_event_csp_settings_change);
    }};

    /**
     * Map to resolve each action to its label string resource id.
     */
    private Map<SettingsAction, Integer> labelIds = new HashMap<SettingsAction, Integer>() {{
        put(SettingsAction.LOGOUT, StringResourceIds.label_event_logout);
        put(SettingsAction.DELETE_ACCOUNT, StringResourceIds.label_event_delete_account);
        put(SettingsAction.RESET_TIMELINE, StringResourceIds.label_event_reset_timeline);
        put(SettingsAction.CHANGE_PASSWORD, StringResourceIds.label_event_change_password);
        put(SettingsAction.NOTIFICATION, StringResourceIds.label_event_notification);
        put(SettingsAction.NETWORK_PRIORITY, StringResourceIds.label_event_network_priority);
        put(SettingsAction.HELP, StringResourceIds.label_event_help);
        put(SettingsAction.T_AND_C, StringResourceIds.label_event_tandc);
        put(SettingsAction.DEVICE_LOGOUT, StringResourceIds.label_event_device_logout);
        put(SettingsAction.SHARE_EMAIL, StringResourceIds.label_event_sharebyemail);
        put(SettingsAction.SOCIAL_TWITTER, StringResourceIds.label_event_socialtwitter);
        put(SettingsAction.SOCIAL_FACEBOOK, StringResourceIds.label_event_socialfacebook);
        put(SettingsAction.VOICEMAIL, StringResourceIds.label_event_voicemail);
        put(SettingsAction.CELLULAR_DATA_CALLING, StringResourceIds.label_event_cellular_data_calling);
        put(SettingsAction.CSP_CHANGE, StringResourceIds.label_event_csp_settings_change);
    }};

    public SettingsEvent(SettingsAction type, Context context) {
        this.type = type;
        setCategory(context.getString(StringResourceIds.category_event_settings));
        // get returns null for an action missing from the map, or for a null type, and unboxing
        // that null into getString's int argument throws NullPointerException. Field initializers
        // have already filled both maps before this constructor body runs.
        setEventType(context.getString(actionIds.get(type)));
        setLabel(context.getString(labelIds.get(type)));

    }

    public SettingsEvent(SettingsAction action, Context context, boolean switchState) {
        // The delegated call sets the category, the event type and the map label first; the switch
        // below can then overwrite only the label.
        this(action, context);
        // Actions not listed keep the label from labelIds and ignore switchState. For example,
        // HELP with switchState true still gets label_event_help.
        switch (action) {
            case NOTIFICATION:
            case VOICEMAIL:
            case NETWORK_PRIORITY:
            case CELLULAR_DATA_CALLING:
            // All five share the same on and off strings, so only the event type tells which
            // setting changed. CallActionEvent uses the same strings for GSM_FALLBACK.
            case CSP_CHANGE: {
                // This replaces the per-action label that the delegated constructor loaded.
                setLabel(switchState ? context.getString(StringResourceIds.label_event_settings_switch_on)
                        : context.getString(StringResourceIds.label_event_settings_switch_off));
                break;
            }
        }
    }


    public final SettingsAction getType() {
        return type;
    }


    @Override
    public final int[] getPayload() {
        // Each call builds a new one-element array holding payloadValue. Since that value starts
        // at -1, GaEvent.toString sees payload[0] == -1 and leaves the payload out of the log
        // string.
        int array[] = new int[1];
        array[0] = payloadValue;
        return array;
    }

}
