/*
 * Wraps a single long as an analytics attribute whose value is fixed at construction.
 */
package es.zalnetor.gconnect.analytics.attributes;

public final class LongAttribute implements Attribute {
    private final long value;

    public LongAttribute(long value) {
        this.value = value;
    }

    public final long getValue() {
        return this.value;
    }

    @Override
    public final String describe() {
        // The value prints in decimal, so 1234567890123 gives "LongAttribute: 1234567890123".
        StringBuilder append = new StringBuilder().append(AttributeNames.simpleNameOf(this)).append(": ");
        append.append(this.value);
        return append.toString();
    }
}
