/*
 * Describes a settings-screen analytics event about the default SMS app, built either from an
 * action or from a user choice. The action constructors look up the category and event type in two
 * per-instance tables and fill them in with a label. The choice constructor records only the fixed
 * DEFAULT_SMS_APP_CHANGED action and the choice.
 */
package es.zalnetor.gconnect.analytics.ga;

import java.util.HashMap;
import java.util.Map;

public final class DefaultSmsAppEvent extends GaEvent {

    /**
     * Filled by a field initializer, so both tables exist before any constructor body reads them;
     * all four entries share one category.
     */
    private Map<DefaultSmsAppAction, String> categories = new HashMap<DefaultSmsAppAction, String>() {
        {
            put(DefaultSmsAppAction.DEFAULT_SMS_APP_TAP, "ani - settings");
            put(DefaultSmsAppAction.DEFAULT_SMS_APP_GIVEN, "ani - settings");
            put(DefaultSmsAppAction.DEFAULT_SMS_APP_NOT_GIVEN, "ani - settings");
            put(DefaultSmsAppAction.DEFAULT_SMS_APP_CHANGE, "ani - settings");
        }
    };
    private Map<DefaultSmsAppAction, String> actions = new HashMap<DefaultSmsAppAction, String>() {
        {
            put(DefaultSmsAppAction.DEFAULT_SMS_APP_TAP, "settings_defaultsmsapp_tap");
            put(DefaultSmsAppAction.DEFAULT_SMS_APP_GIVEN, "settings_defaultsmsapp_given");
            put(DefaultSmsAppAction.DEFAULT_SMS_APP_NOT_GIVEN, "settings_defaultsmsapp_notgiven");
            put(DefaultSmsAppAction.DEFAULT_SMS_APP_CHANGE, "settings_defaultsmsapp_change");
        }
    };

    private DefaultSmsAppAction action;
    private DefaultSmsAppChoice choice;

    /**
     * Sets no category, event type or label; the outcome is read back only through getAction and
     * getChoice.
     */
    public DefaultSmsAppEvent(DefaultSmsAppChoice value) {
        this.action = DefaultSmsAppAction.DEFAULT_SMS_APP_CHANGED;
        this.choice = value;
    }

    /**
     * Uses an empty label. An action with no table entry, such as DEFAULT_SMS_APP_CHANGED, makes
     * both lookups return null, which is passed on to the setters.
     */
    public DefaultSmsAppEvent(DefaultSmsAppAction action) {
        this.action = action;
        setCategory(categories.get(action));
        setEventType(actions.get(action));
        setLabel("");
    }

    public DefaultSmsAppEvent(DefaultSmsAppAction action, String label) {
        this.action = action;
        setCategory(categories.get(action));
        setEventType(actions.get(action));
        setLabel(label);
    }

    public DefaultSmsAppAction getAction() {
        return action;
    }

    public DefaultSmsAppChoice getChoice() {
        return choice;
    }

    public enum DefaultSmsAppAction {
        DEFAULT_SMS_APP_TAP, DEFAULT_SMS_APP_GIVEN, DEFAULT_SMS_APP_NOT_GIVEN, DEFAULT_SMS_APP_CHANGE, DEFAULT_SMS_APP_CHANGED
    }

    public enum DefaultSmsAppChoice {
        NO("No"),
        DEFAULT_SMS("Default SMS");

        private final String label;

        DefaultSmsAppChoice(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }
}
