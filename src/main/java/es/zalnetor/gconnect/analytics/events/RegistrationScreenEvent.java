/*
 * Records a visit to one registration-flow screen. The constructor maps the ScreenType to a string
 * resource through the screenNames table, then resolves that string and the registration-flow
 * category through the Context. The result is stored in a private BaseEvent subclass that
 * getEvent() returns. screenNames is an instance field, so the table is rebuilt for every event.
 */
package es.zalnetor.gconnect.analytics.events;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import es.zalnetor.gconnect.analytics.R;

import java.util.HashMap;
import java.util.Map;

public final class RegistrationScreenEvent {

    /**
     * Unlike the other wrappers this field is not final, but it is assigned only in the
     * constructor.
     */
    private ScreenData event;

    public enum ScreenType {
        WELCOME, ENTER_NUMBER_REGISTER, ENTER_NUMBER_LOGIN, ENTER_PIN_CODE, SET_PASSWORD, WALKTHROUGH
    }

    /**
     * An anonymous HashMap subclass filled by an instance initializer. It covers all six
     * ScreenType constants, so get() returns null only when the action is null.
     */
    private Map<ScreenType, Integer> screenNames = new HashMap<ScreenType, Integer>() {
        {
            put(ScreenType.WELCOME, R.string.action_event_welcome_screen);
            put(ScreenType.ENTER_NUMBER_REGISTER, R.string.action_event_enter_number_register_screen);
            put(ScreenType.ENTER_NUMBER_LOGIN, R.string.action_event_enter_number_login_screen);
            put(ScreenType.ENTER_PIN_CODE, R.string.action_event_enter_pin_code_screen);
            put(ScreenType.SET_PASSWORD, R.string.action_event_set_password_screen);
            put(ScreenType.WALKTHROUGH, R.string.action_event_walkthrough_screen);
        }
    };

    public RegistrationScreenEvent(ScreenType action, Context context, String deviceId, String obCode, boolean isSimCapable, boolean isSimPresent, String phoneNumber, boolean isObCustomer, String userAgent) {
        // A null action gives a null Integer from screenNames, and unboxing it for getString
        // throws NullPointerException.
        this.event = new ScreenData(context.getString(R.string.category_registration_flow),
                context.getString(screenNames.get(action)),
                deviceId,
                obCode,
                isSimCapable,
                isSimPresent,
                phoneNumber,
                isObCustomer,
                userAgent);
    }

    public final BaseEvent getEvent() {
        return event;
    }

    private static final class ScreenData extends BaseEvent {
        @SerializedName("screen_name") private String screenName;
        @SerializedName("ob_code") private String obCode;
        @SerializedName("sim_capable") private boolean simCapable;
        @SerializedName("sim_present") private boolean simPresent;
        @SerializedName("phone_number") private String phoneNumber;
        @SerializedName("ob_customer") private boolean obCustomer;

        public ScreenData(String category, String screenName, String deviceId, String obCode, boolean simCapable, boolean simPresent, String phoneNumber, boolean obCustomer, String userAgent) {
            // No user id is passed, so user_id is absent from the JSON. The category is used as
            // both the event name and the category.
            super(category, null, userAgent, deviceId, null, null, null, category, null);
            this.screenName = screenName;
            this.obCode = obCode;
            this.simCapable = simCapable;
            this.simPresent = simPresent;
            this.phoneNumber = phoneNumber;
            this.obCustomer = obCustomer;
        }
    }
}
