package es.zalnetor.gconnect.analytics.attributes;

/**
 * Holds one boolean flag. describe() gives "BooleanAttribute3: true" or "BooleanAttribute3:
 * false".
 */
public final class BooleanAttribute3 implements Attribute {
    private final boolean value;

    public BooleanAttribute3(boolean value) {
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
