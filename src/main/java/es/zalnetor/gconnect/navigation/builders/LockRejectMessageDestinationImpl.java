/*
 * Keeps the parent's phone-number extras and swaps only the target. The parent's getOptions builds
 * the Bundle, and this override opens the lock-screen reject activity with it.
 */
package es.zalnetor.gconnect.navigation.builders;

import android.os.Bundle;

import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.request.handler.ActivityOptionsBuilder;
import es.zalnetor.gconnect.rtc.calls.rejects.ui.LockRejectMessageActivity;

public final class LockRejectMessageDestinationImpl extends RejectMessageDestinationImpl {

    @Override
    protected final NavigationOptions newRejectDestination(Bundle extras) {
        return new ActivityOptionsBuilder(LockRejectMessageActivity.class).withExtras(extras);
    }
}
