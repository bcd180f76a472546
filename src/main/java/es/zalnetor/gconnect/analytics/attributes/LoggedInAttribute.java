/*
 * Carries one boolean as an analytics attribute; it is set once in the constructor and never
 * changed.
 */
package es.zalnetor.gconnect.analytics.attributes;

/**
 * Holds one boolean flag. describe() gives "LoggedInAttribute: true" or "LoggedInAttribute:
 * false".
 */
public final class LoggedInAttribute implements Attribute {
    private final boolean value;

    public LoggedInAttribute(boolean value) {
        this.value = value;
    }

    public final boolean getValue() {
        return this.value;
    }

    @Override
    public final String describe() {
        // The label part of the output follows the class name rather than a stored constant.
        StringBuilder append = new StringBuilder().append(AttributeNames.simpleNameOf(this)).append(": ");
        append.append(this.value);
        return append.toString();
    }
}
