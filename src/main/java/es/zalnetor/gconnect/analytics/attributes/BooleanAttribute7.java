package es.zalnetor.gconnect.analytics.attributes;

/**
 * Holds one boolean flag. describe() gives "BooleanAttribute7: true" or "BooleanAttribute7:
 * false".
 */
public final class BooleanAttribute7 implements Attribute {
    private final boolean value;

    public BooleanAttribute7(boolean value) {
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
