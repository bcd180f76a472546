/*
 * Builds options that open SignUpActivityNumberInput with animation, passing the number and three
 * context switches as extras. fromLogin, forPasswordRecovery and userRegistered each only set
 * their flag to true and return this, so a flag cannot be cleared on an instance once set.
 */
package es.zalnetor.gconnect.navigation.builders;

import android.os.Bundle;

import es.zalnetor.gconnect.bootstrap.signup.SignUpActivityNumberInput;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.core.builders.NumberInputBuilder;
import es.zalnetor.gconnect.navigation.request.handler.ActivityOptionsBuilder;

public final class NumberInputNavigationBuilder implements NumberInputBuilder
{
    /**
     * Fields are package-private and hold null or false until their setter runs; build writes all
     * four keys regardless.
     */
    String number;
    boolean passwordRecovery;
    boolean fromLogin;
    boolean userRegistered;

    @Override
    public NumberInputBuilder withNumber(String number) {
        this.number = number;
        return this;
    }

    @Override
    public NumberInputBuilder fromLogin() {
        this.fromLogin = true;
        return this;
    }

    @Override
    public NumberInputBuilder forPasswordRecovery() {
        this.passwordRecovery = true;
        return this;
    }

    @Override
    public NumberInputBuilder userRegistered() {
        this.userRegistered = true;
        return this;
    }

    @Override
    public NavigationOptions build() {
        // A fresh Bundle per call means options already built keep the values they had at that
        // time.
        Bundle bundle = new Bundle();
        bundle.putString("number", this.number);
        bundle.putBoolean("password_recovery", this.passwordRecovery);
        bundle.putBoolean("from_login", this.fromLogin);
        bundle.putBoolean("user_registered", this.userRegistered);
        return new ActivityOptionsBuilder(SignUpActivityNumberInput.class)
                .withExtras(bundle)
                .withAnimate(true);
    }
}
