/*
 * Immutable analytics attribute that holds one boolean set in the constructor and exposed
 * unchanged through getValue().
 */
package es.zalnetor.gconnect.analytics.attributes;

/**
 * Holds one boolean flag. describe() gives "UserTypeAttribute: true" or "UserTypeAttribute:
 * false".
 */
public final class UserTypeAttribute implements Attribute {
    private final boolean value;

    public UserTypeAttribute(boolean value) {
        this.value = value;
    }

    public final boolean getValue() {
        return this.value;
    }

    @Override
    public final String describe() {
        // The prefix comes from getClass().getSimpleName() through AttributeNames on each call, so
        // it always tracks the class name.
        StringBuilder append = new StringBuilder().append(AttributeNames.simpleNameOf(this)).append(": ");
        append.append(this.value);
        return append.toString();
    }
}
