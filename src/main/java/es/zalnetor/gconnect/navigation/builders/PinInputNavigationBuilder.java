/*
 * Builds options that open SignUpActivityPinInput for a result with animation, passing the number,
 * password recovery flag and sms flag as extras. Every setter stores one value and returns this.
 */
package es.zalnetor.gconnect.navigation.builders;

import android.os.Bundle;

import es.zalnetor.gconnect.bootstrap.signup.SignUpActivityPinInput;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.core.builders.PinInputBuilder;
import es.zalnetor.gconnect.navigation.request.handler.RequestActivityOptionsBuilder;

public final class PinInputNavigationBuilder implements PinInputBuilder
{
    private String number;
    private boolean passwordRecovery;
    private boolean sms;
    /**
     * Stays 0 when withRequestCode is never called, and that 0 goes unchanged to
     * RequestActivityOptionsBuilder.
     */
    private int requestCode;

    @Override
    public PinInputBuilder withNumber(String number) {
        this.number = number;
        return this;
    }

    @Override
    public PinInputBuilder withSms(boolean sms) {
        this.sms = sms;
        return this;
    }

    @Override
    public PinInputBuilder withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    @Override
    public PinInputBuilder withPasswordRecovery(boolean passwordRecovery) {
        this.passwordRecovery = passwordRecovery;
        return this;
    }

    @Override
    public NavigationOptions build() {
        Bundle bundle = new Bundle();
        // All three keys are written on each build; a number that was never set is written as
        // null, and unset booleans as false.
        bundle.putString("number", this.number);
        bundle.putBoolean("password_recovery", this.passwordRecovery);
        bundle.putBoolean("sms", this.sms);
        return new RequestActivityOptionsBuilder(SignUpActivityPinInput.class, this.requestCode)
                .setExtras(bundle)
                .setAnimate(true);
    }
}
