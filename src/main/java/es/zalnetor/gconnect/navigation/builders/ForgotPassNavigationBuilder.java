/*
 * Builds fragment options that show SignUpStepForgotPassFragment in R.id.fragment_container,
 * tagged with the fragment's simple class name, with the number and registration flag as
 * arguments. build only delegates to buildOptions, which returns the narrower FragmentOptions type
 * for callers that need it.
 */
package es.zalnetor.gconnect.navigation.builders;

import android.os.Bundle;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.bootstrap.signup.SignUpStepForgotPassFragment;
import es.zalnetor.gconnect.navigation.core.FragmentOptions;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.core.builders.ForgotPassBuilder;
import es.zalnetor.gconnect.navigation.request.handler.FragmentOptionsImpl;

public final class ForgotPassNavigationBuilder implements ForgotPassBuilder
{
    private boolean userInRegistration;
    /**
     * Starts as an empty string, so the number argument is non-null unless withNumber(null) is
     * called.
     */
    private String number = "";

    @Override
    public NavigationOptions build() {
        return buildOptions();
    }

    @Override
    public ForgotPassBuilder withNumber(String number) {
        this.number = number;
        return this;
    }

    @Override
    public ForgotPassBuilder inRegistration() {
        this.userInRegistration = true;
        return this;
    }

    public FragmentOptions buildOptions() {
        Bundle bundle = new Bundle();
        bundle.putString("number", this.number);
        bundle.putBoolean("user_in_registration", this.userInRegistration);
        return new FragmentOptionsImpl(R.id.fragment_container, SignUpStepForgotPassFragment.class, SignUpStepForgotPassFragment.class.getSimpleName(), false, true, bundle);
    }
}
