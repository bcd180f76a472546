/*
 * Builds options that open SignUpActivityPasswordInput with animation and a request code, passing
 * the number and the password recovery flag as extras. Each interface with* method forwards to a
 * matching set* method that stores the value and returns the concrete class, so code holding a
 * PasswordInputNavigationBuilder can chain setters without a cast.
 */
package es.zalnetor.gconnect.navigation.builders;

import android.os.Bundle;

import es.zalnetor.gconnect.bootstrap.signup.SignUpActivityPasswordInput;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.core.builders.PasswordInputBuilder;
import es.zalnetor.gconnect.navigation.request.handler.RequestActivityOptionsBuilder;

public final class PasswordInputNavigationBuilder implements PasswordInputBuilder
{
    String number;
    /**
     * Stays 0 if no request code is set; the value is passed unchanged to
     * RequestActivityOptionsBuilder.
     */
    int requestCode;
    /**
     * Set through either withPasswordRecovery or setPasswordRecovery; unlike the flag-only
     * builders, it can be turned back to false.
     */
    boolean passwordRecovery;

    @Override
    public PasswordInputBuilder withNumber(String number) {
        return setNumber(number);
    }

    public PasswordInputNavigationBuilder setNumber(String number) {
        this.number = number;
        return this;
    }

    @Override
    public PasswordInputBuilder withRequestCode(int requestCode) {
        return setRequestCode(requestCode);
    }

    public PasswordInputNavigationBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    @Override
    public PasswordInputBuilder withPasswordRecovery(boolean passwordRecovery) {
        return setPasswordRecovery(passwordRecovery);
    }

    public PasswordInputNavigationBuilder setPasswordRecovery(boolean passwordRecovery) {
        this.passwordRecovery = passwordRecovery;
        return this;
    }

    @Override
    public NavigationOptions build() {
        Bundle bundle = new Bundle();
        // Both keys are always written, and a number that was never set is written as null.
        bundle.putString("number", this.number);
        bundle.putBoolean("password_recovery", this.passwordRecovery);
        return new RequestActivityOptionsBuilder(SignUpActivityPasswordInput.class, this.requestCode)
                .setExtras(bundle)
                .setAnimate(true);
    }
}
