/*
 * Immutable analytics attribute that carries one boolean, read back through getValue() or rendered
 * by describe().
 */
package es.zalnetor.gconnect.analytics.attributes;

/**
 * Holds one boolean flag. describe() gives "DeviceMasterAttribute: true" or "DeviceMasterAttribute:
 * false".
 */
public final class DeviceMasterAttribute implements Attribute {
    private final boolean value;

    public DeviceMasterAttribute(boolean value) {
        this.value = value;
    }

    public final boolean getValue() {
        return this.value;
    }

    @Override
    public final String describe() {
        // The label is taken from getClass() at run time, so a renamed class reports under its new
        // name.
        StringBuilder append = new StringBuilder().append(AttributeNames.simpleNameOf(this)).append(": ");
        append.append(this.value);
        return append.toString();
    }
}
