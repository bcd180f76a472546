/*
 * Carries one boolean as an analytics attribute; there is no setter, so a new value needs a new
 * instance.
 */
package es.zalnetor.gconnect.analytics.attributes;

/**
 * Holds one boolean flag. describe() gives "TextNotificationEnabledAttribute: true" or "TextNotificationEnabledAttribute:
 * false".
 */
public final class TextNotificationEnabledAttribute implements Attribute {
    private final boolean value;

    public TextNotificationEnabledAttribute(boolean value) {
        this.value = value;
    }

    public final boolean getValue() {
        return this.value;
    }

    @Override
    public final String describe() {
        // The label before the colon is looked up from the runtime class on each call.
        StringBuilder append = new StringBuilder().append(AttributeNames.simpleNameOf(this)).append(": ");
        append.append(this.value);
        return append.toString();
    }
}
