/*
 * Picks the reject-message screen from the activity the caller is in, then forwards the phone
 * number and getOptions to that chosen delegate.
 */
package es.zalnetor.gconnect.navigation.builders;

import android.app.Activity;

import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.contracts.RejectDestination;
import es.zalnetor.gconnect.rtc.calls.ui.IncomingLockCallActivity;

public final class IncomingCallRejectDestinationImpl implements RejectDestination {

    private final RejectDestination delegate;

    public IncomingCallRejectDestinationImpl(Activity from) {

        // Fixed at construction. An IncomingLockCallActivity gets the lock variant; any other
        // activity, including null because instanceof is false, gets the normal one.
        delegate =
                from instanceof IncomingLockCallActivity ?
                        new LockRejectMessageDestinationImpl() :
                        new RejectMessageDestinationImpl();
    }

    @Override
    public final RejectDestination withPhoneNumber(String phoneNumber) {
        delegate.withPhoneNumber(phoneNumber);
        return this;
    }

    @Override
    public final NavigationOptions getOptions() {
        return delegate.getOptions();
    }
}
