package es.zalnetor.gconnect.analytics.ga;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import static es.zalnetor.gconnect.analytics.AnalyticsResourceIds.StringResourceIds.*;

public final class BrandingEvent extends GaEvent {

    /**
     * A static map, shared by all instances. A BrandingEventType without an entry makes the
     * constructor throw NullPointerException when unboxing the id.
     */
    private static final Map<BrandingEventType, Integer> actionIds = new HashMap<BrandingEventType, Integer>() {{
        put(BrandingEventType.FIRST_SCREEN, action_event_branding_first_screen);
        put(BrandingEventType.ENTERING, action_event_branding_entering);
    }};


    private final int countryCode;

    /**
     * Constructor for building instance.
     *
     * @param context      Required for extracting the resources.
     * @param eventType    Required for adding type-specific constants.
     * @param eventLabel   Added to the instance as label.
     * @param countryCode  Required for adding it to the instance.
     */
    public BrandingEvent(Context context, BrandingEventType eventType, String eventLabel,
                         int countryCode) {
        setCategory(context.getString(category_event_brand));
        // Throws NullPointerException for a null eventType, since the lookup then returns null.
        setEventType(context.getString(actionIds.get(eventType)));
        setLabel(eventLabel);
        this.countryCode = countryCode;
    }

    public int getCountryCode() {
        return countryCode;
    }

    @Override
    public String toString() {
        // Appends the country code to the base description, for example "... -
        // BrandingEvent{countryCode=34}".
        return super.toString() + " - BrandingEvent{" +
                "countryCode=" + countryCode +
                '}';
    }

    /**
     * Type of branding event.
     */
    public enum BrandingEventType {
        FIRST_SCREEN, ENTERING
    }

}
