/*
 * Immutable analytics attribute that holds one int set once; any int, including zero and
 * negatives, is stored unchanged.
 */
package es.zalnetor.gconnect.analytics.attributes;

/**
 * Holds an int. describe() prints it in decimal, e.g. "Messages7DaysSentAttribute: 42" or "Messages7DaysSentAttribute: -1".
 */
public final class Messages7DaysSentAttribute implements Attribute {
    private final int value;

    public Messages7DaysSentAttribute(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    @Override
    public final String describe() {
        // The class name supplies the label that comes before the colon and space.
        StringBuilder append = new StringBuilder().append(AttributeNames.simpleNameOf(this)).append(": ");
        append.append(this.value);
        return append.toString();
    }
}
