package es.zalnetor.gconnect.analytics.attributes;

/**
 * Holds one boolean flag. describe() gives "BooleanAttribute2: true" or "BooleanAttribute2:
 * false".
 */
public final class BooleanAttribute2 implements Attribute {
    private final boolean value;

    public BooleanAttribute2(boolean value) {
        this.value = value;
    }

    public final boolean getValue() {
        return this.value;
    }

    @Override
    public final String describe() {
        StringBuilder append = new StringBuilder().append(AttributeNames.simpleNameOf(this)).append(": ");
        append.append(this.value);
        return append.toString();
    }
}
