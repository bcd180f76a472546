package es.zalnetor.gconnect.analytics.attributes;

/**
 * Holds an int. describe() prints it in decimal, e.g. "IntAttribute2: 42" or "IntAttribute2: -1".
 */
public final class IntAttribute2 implements Attribute {
    private final int value;

    public IntAttribute2(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    @Override
    public final String describe() {
        StringBuilder append = new StringBuilder().append(AttributeNames.simpleNameOf(this)).append(": ");
        append.append(this.value);
        return append.toString();
    }
}
