/*
 * Produces fragment options for the change-password screen. The password stored by
 * withCurrentPassword, which delegates to setCurrentPassword, goes into a new extras Bundle.
 */
package es.zalnetor.gconnect.navigation.builders;

import android.os.Bundle;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.contracts.PasswordDestination;
import es.zalnetor.gconnect.navigation.request.handler.FragmentOptionsImpl;
import es.zalnetor.gconnect.settings.password.NewChangePasswordFragment;

public final class ChangePasswordDestinationImpl implements PasswordDestination {

    private String currentPassword;

    @Override
    public final PasswordDestination withCurrentPassword(String currentPassword) {
        return this.setCurrentPassword(currentPassword);
    }

    public final ChangePasswordDestinationImpl setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
        return this;
    }

    @Override
    public final NavigationOptions getOptions() {
        Bundle extras = new Bundle();
        // Put even when it is null, so the key is always present. The value is null if no setter
        // was called.
        extras.putString("current_password", currentPassword);

        // The two booleans are passed positionally, false then true, in the same order
        // GetNumberStepDestinationImpl passes fromStart and true.
        return new FragmentOptionsImpl(
                R.id.password_fragment,
                NewChangePasswordFragment.class,
                NewChangePasswordFragment.TAG,
                false,
                true,
                extras);
    }
}
