/*
 * Immutable analytics attribute that wraps one boolean, exposed through getValue() and describe().
 */
package es.zalnetor.gconnect.analytics.attributes;

/**
 * Holds one boolean flag. describe() gives "ShowOverlayRoamingIncomingAttribute: true" or "ShowOverlayRoamingIncomingAttribute:
 * false".
 */
public final class ShowOverlayRoamingIncomingAttribute implements Attribute {
    private final boolean value;

    public ShowOverlayRoamingIncomingAttribute(boolean value) {
        this.value = value;
    }

    public final boolean getValue() {
        return this.value;
    }

    @Override
    public final String describe() {
        // The prefix is resolved from getClass() on each call, and the boolean is appended in
        // StringBuilder's true/false form.
        StringBuilder append = new StringBuilder().append(AttributeNames.simpleNameOf(this)).append(": ");
        append.append(this.value);
        return append.toString();
    }
}
