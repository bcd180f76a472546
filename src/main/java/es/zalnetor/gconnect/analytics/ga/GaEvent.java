package es.zalnetor.gconnect.analytics.ga;

import java.util.Arrays;

/**
 * Base class for every Google Analytics event.
 *
 */
class GaEvent {
    private String category;
    private String eventType;
    private String label;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String action) {
        this.eventType = action;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * null means no payload, and toString then prints none. Subclasses return either null or a
     * non-empty array.
     */
    public int[] getPayload() {
        return null;
    }

    /**
     * We override this method to provide a standard log for every GA type of event.
     *
     * @return String with all event parameters.
     */
    @Override
    public String toString() {
        String ret = "EventGA{" +
                "category='" + category + '\'' +
                ", eventType='" + eventType + '\'' +
                ", label='" + label + '\'';
        int[] payload = getPayload();
        // Only the first element is checked, and an empty array would throw here. For example, [5]
        // appends ", Payload: [5]", while [-1] appends nothing.
        if (payload != null && payload[0] != -1) ret += ", Payload: " + Arrays.toString(payload);
        return ret + "}";
    }

}
