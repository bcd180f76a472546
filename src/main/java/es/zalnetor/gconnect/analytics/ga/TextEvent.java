/*
 * Creates a single-value event carrying the given string, set once in the constructor.
 */
package es.zalnetor.gconnect.analytics.ga;

public final class TextEvent extends SingleValueEvent {

    public TextEvent(String value) {
        super();
        setValue(value);
    }

}
