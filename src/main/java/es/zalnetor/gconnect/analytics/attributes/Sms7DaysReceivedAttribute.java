/*
 * Immutable analytics attribute that holds a single int, stored as given with no bounds check.
 */
package es.zalnetor.gconnect.analytics.attributes;

/**
 * Holds an int. describe() prints it in decimal, e.g. "Sms7DaysReceivedAttribute: 42" or "Sms7DaysReceivedAttribute: -1".
 */
public final class Sms7DaysReceivedAttribute implements Attribute {
    private final int value;

    public Sms7DaysReceivedAttribute(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    @Override
    public final String describe() {
        // The label is the runtime simple class name, so renaming the class changes the output.
        StringBuilder append = new StringBuilder().append(AttributeNames.simpleNameOf(this)).append(": ");
        append.append(this.value);
        return append.toString();
    }
}
