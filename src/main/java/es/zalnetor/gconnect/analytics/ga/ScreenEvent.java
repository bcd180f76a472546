/*
 * Creates a single-value event whose value is the given string, set at construction.
 */
package es.zalnetor.gconnect.analytics.ga;

public final class ScreenEvent extends SingleValueEvent {

    public ScreenEvent(String value) {
        super();
        setValue(value);
    }
}
