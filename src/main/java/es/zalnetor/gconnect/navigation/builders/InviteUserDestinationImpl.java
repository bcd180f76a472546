/*
 * Opens the invite-user activity with the phone number from withPhoneNumber stored in an extras
 * Bundle under a package-qualified key.
 */
package es.zalnetor.gconnect.navigation.builders;

import android.os.Bundle;

import es.zalnetor.gconnect.calls.incall.inviteuser.InviteUserActivity;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.contracts.InviteUserDestination;
import es.zalnetor.gconnect.navigation.request.handler.ActivityOptionsBuilder;

public final class InviteUserDestinationImpl implements InviteUserDestination {

    private String phoneNumber;

    @Override
    public final NavigationOptions getOptions() {
        Bundle extras = new Bundle();
        // Written even if withPhoneNumber was never called; in that case the value is null.
        extras.putString("es.zalnetor.gconnect.EXTRA_INVITE_PHONE_NUMBER", phoneNumber);
        return new ActivityOptionsBuilder(InviteUserActivity.class).withExtras(extras);
    }

    @Override
    public final InviteUserDestination withPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }
}
