package es.zalnetor.gconnect.api.models.groups;

import java.util.Locale;

public enum GroupState {

    DELETED("deleted"),

    ACTIVE("active"),

    INACTIVE("inactive"),

    MUTED("muted"),

    UNKNOWN("unknown");


    private String value;

    GroupState(String value) {
        this.value = value;
    }

    /**
     * Converts a string value to the enum equivalent.
     * If the input string is null, then returns the default value: DELETED
     *
     * @throws IllegalArgumentException if input string does not have a valid state
     */
    public static GroupState fromString(String value) throws IllegalArgumentException {
        return value == null ? DELETED : GroupState.valueOf(value.toUpperCase(Locale.ROOT));
    }

    @Override
    public final String toString() {
        return value;
    }

    /**
     * Indexes by declaration order, so reordering or inserting constants changes which state an
     * int maps to. An out-of-range index throws ArrayIndexOutOfBoundsException.
     */
    public static GroupState fromInt(int i) {
        return GroupState.values()[i];
    }

}
