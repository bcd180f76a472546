/*
 * Gathers a number, a user-input flag and a call source through chained setters, then writes them
 * as four extras into navigation options for the in-call screen. getOptions reads the fields when
 * it is called, so every setter meant to count must run before it.
 */
package es.zalnetor.gconnect.navigation.builders;

import android.os.Bundle;

import es.zalnetor.gconnect.calls.incall.ui.InCallActivity;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.contracts.InCallDestination;
import es.zalnetor.gconnect.navigation.request.handler.ActivityOptionsBuilder;

/**
 * Builds the options for the in-call screen. Setting a source also asks the screen to start the call.
 */
public final class InCallIntentBuilder implements InCallDestination {

    private String callNumber;
    private boolean fromUserInput = false;
    /**
     * Only setSource sets this to true, even when the source passed is null, and nothing on this
     * builder sets it back to false.
     */
    private boolean startCall = false;
    private InCallDestination.CallSource source;

    @Override
    public final InCallDestination setCallNumber(String callNumber) {
        this.callNumber = callNumber;
        return this;
    }

    @Override
    public final InCallDestination setFromUserInput(boolean fromUserInput) {
        this.fromUserInput = fromUserInput;
        return this;
    }

    @Override
    public final InCallDestination setSource(InCallDestination.CallSource source) {
        this.startCall = true;
        this.source = source;
        return this;
    }

    @Override
    public final NavigationOptions getOptions() {
        Bundle bundle = new Bundle();
        bundle.putString("es.zalnetor.gconnect.EXTRA_CALL_NUMBER", callNumber);
        // A null or never-set source is sent as an empty string rather than left out of the
        // bundle.
        bundle.putString("es.zalnetor.gconnect.EXTRA_SOURCE", (source != null) ? source.getValue() : "");
        bundle.putBoolean("es.zalnetor.gconnect.EXTRA_IS_FROM_USER_INPUT", fromUserInput);
        bundle.putBoolean("es.zalnetor.connect.EXTRA_START_CALL", startCall);
        return new ActivityOptionsBuilder(InCallActivity.class).withExtras(bundle);
    }
}
