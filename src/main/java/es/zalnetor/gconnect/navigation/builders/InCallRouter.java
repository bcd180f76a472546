/*
 * Picks one in-call builder at construction and forwards every setter and getOptions to it,
 * returning the router itself from the setters so chaining stays on the router. The choice is
 * fixed in a final field, so a router keeps that builder for its whole lifetime.
 */
package es.zalnetor.gconnect.navigation.builders;

import android.app.Activity;

import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.contracts.InCallDestination;
import es.zalnetor.gconnect.rtc.calls.ui.IncomingLockCallActivity;

/**
 * Delegates to the lock-screen in-call builder when started from {@link IncomingLockCallActivity}, to the regular
 * in-call builder otherwise.
 */
public final class InCallRouter implements InCallDestination {

    private final InCallDestination delegate;

    public InCallRouter() {
        // With a null activity the instanceof test is false, so the regular in-call builder is
        // chosen.
        this(null);
    }

    public InCallRouter(Activity activity) {
        this.delegate = activity instanceof IncomingLockCallActivity ? new InCallLockIntentBuilder() : new InCallIntentBuilder();
    }

    @Override
    public final InCallDestination setCallNumber(String callNumber) {
        delegate.setCallNumber(callNumber);
        return this;
    }

    @Override
    public final InCallDestination setFromUserInput(boolean fromUserInput) {
        delegate.setFromUserInput(fromUserInput);
        return this;
    }

    @Override
    public final InCallDestination setSource(InCallDestination.CallSource source) {
        delegate.setSource(source);
        return this;
    }

    @Override
    public final NavigationOptions getOptions() {
        return delegate.getOptions();
    }
}
