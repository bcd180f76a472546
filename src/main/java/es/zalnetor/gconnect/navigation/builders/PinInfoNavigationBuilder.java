/*
 * Builds fragment options that show SignUpStepPinInfoFragment in R.id.fragment_container, tagged
 * with its simple class name, with the number and from-login flag as arguments. build just
 * delegates to buildFragmentOptions, which returns the FragmentOptions type.
 */
package es.zalnetor.gconnect.navigation.builders;

import android.os.Bundle;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.bootstrap.signup.SignUpStepPinInfoFragment;
import es.zalnetor.gconnect.navigation.core.FragmentOptions;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.core.builders.PinInfoBuilder;
import es.zalnetor.gconnect.navigation.request.handler.FragmentOptionsImpl;

public final class PinInfoNavigationBuilder implements PinInfoBuilder
{
    /**
     * These defaults keep the number argument non-null and fromLogin false until the setters are
     * called.
     */
    private String number = "";
    private boolean fromLogin = false;

    @Override
    public NavigationOptions build() {
        return buildFragmentOptions();
    }

    @Override
    public PinInfoBuilder withNumber(String number) {
        this.number = number;
        return this;
    }

    @Override
    public PinInfoBuilder withFromLogin(boolean fromLogin) {
        this.fromLogin = fromLogin;
        return this;
    }

    public FragmentOptions buildFragmentOptions() {
        Bundle bundle = new Bundle();
        bundle.putString("number", this.number);
        bundle.putBoolean("from_login", this.fromLogin);
        // The fourth constructor argument is the inverse of fromLogin: true by default, and false
        // once withFromLogin(true) has been called.
        return new FragmentOptionsImpl(R.id.fragment_container, SignUpStepPinInfoFragment.class,
                SignUpStepPinInfoFragment.class.getSimpleName(), !this.fromLogin, true, bundle);
    }
}
