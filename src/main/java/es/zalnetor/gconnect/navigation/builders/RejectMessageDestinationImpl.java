/*
 * Builds options for the reject-message activity with the number from withPhoneNumber in the
 * extras. getOptions fills the Bundle and hands it to newRejectDestination, the hook that
 * LockRejectMessageDestinationImpl overrides to change only the target activity.
 */
package es.zalnetor.gconnect.navigation.builders;

import android.os.Bundle;

import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.contracts.RejectDestination;
import es.zalnetor.gconnect.navigation.request.handler.ActivityOptionsBuilder;
import es.zalnetor.gconnect.rtc.calls.rejects.ui.RejectMessageActivity;

public class RejectMessageDestinationImpl implements RejectDestination {

    private String phoneNumberExtra;

    @Override
    public RejectDestination withPhoneNumber(String phoneNumber) {
        this.phoneNumberExtra = phoneNumber;
        return this;
    }

    @Override
    public NavigationOptions getOptions() {
        Bundle extras = new Bundle();
        // Null if withPhoneNumber was not called; the key is still written.
        extras.putString("extra_reject_message_number", phoneNumberExtra);
        return newRejectDestination(extras);
    }

    protected NavigationOptions newRejectDestination (Bundle extras){
        return new ActivityOptionsBuilder(RejectMessageActivity.class).withExtras(extras);
    }
}
