/*
 * Builds navigation options for the lock-screen in-call activity from the same three setters as
 * the regular in-call builder, but writes the number, user-input flag and start flag under its own
 * argument keys. Only the source key is shared with the regular builder.
 */
package es.zalnetor.gconnect.navigation.builders;

import android.os.Bundle;

import es.zalnetor.gconnect.calls.incall.ui.InCallLockActivity;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.contracts.InCallDestination;
import es.zalnetor.gconnect.navigation.request.handler.ActivityOptionsBuilder;

public final class InCallLockIntentBuilder implements InCallDestination {

    private String callNumber;
    private boolean isFromUserInput = false;
    private boolean isStartCall = false;
    private InCallDestination.CallSource source;

    @Override
    public final InCallDestination setCallNumber(String number) {
        this.callNumber = number;
        return this;
    }

    @Override
    public final InCallDestination setFromUserInput(boolean isFromUserInput) {
        this.isFromUserInput = isFromUserInput;
        return this;
    }

    /**
     * Setting any source, null included, marks the call to start; the flag is never cleared on
     * this builder.
     */
    @Override
    public final InCallDestination setSource(InCallDestination.CallSource source) {
        this.isStartCall = true;
        this.source = source;
        return this;
    }

    @Override
    public final NavigationOptions getOptions() {
        Bundle bundle = new Bundle();
        bundle.putString("es.zalnetor.gconnect.ARGUMENT_NUMBER", callNumber);
        // A missing source becomes an empty string.
        bundle.putString("es.zalnetor.gconnect.EXTRA_SOURCE", (source != null) ? source.getValue() : "");
        bundle.putBoolean("es.zalnetor.gconnect.ARGUMENT_IS_FROM_USER_INPUT", isFromUserInput);
        bundle.putBoolean("es.zalnetor.gconnect.ARGUMENT_START_CALL", isStartCall);
        return new ActivityOptionsBuilder(InCallLockActivity.class).withExtras(bundle);
    }
}
