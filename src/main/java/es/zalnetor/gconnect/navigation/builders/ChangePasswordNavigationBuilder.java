/*
 * Builds options that open ChangePasswordActivity without extras or flags; build creates a fresh
 * ActivityOptionsBuilder on every call, so results share no state.
 */
package es.zalnetor.gconnect.navigation.builders;

import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.core.builders.ChangePasswordBuilder;
import es.zalnetor.gconnect.navigation.request.handler.ActivityOptionsBuilder;
import es.zalnetor.gconnect.settings.password.ChangePasswordActivity;

public final class ChangePasswordNavigationBuilder implements ChangePasswordBuilder
{
    @Override
    public NavigationOptions build() {
        return new ActivityOptionsBuilder(ChangePasswordActivity.class);
    }
}
