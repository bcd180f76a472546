package es.zalnetor.gconnect.analytics.ga;

/**
 * The app version, posted when the app opens. Not a ScreenEvent/TextEvent supertype, so screen views
 * don't reach its subscribers.
 */
public final class AppOpenEvent extends SingleValueEvent {

    public AppOpenEvent(String value) {
        super();
        setValue(value);
    }
}
