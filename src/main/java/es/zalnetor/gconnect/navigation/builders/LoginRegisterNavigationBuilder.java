/*
 * Looks up which activity follows LoginRegisterActivity by asking the NextActivityResolver
 * supplied through injection; unlike the other builders here, it returns a class rather than
 * navigation options.
 */
package es.zalnetor.gconnect.navigation.builders;

import android.app.Activity;

import es.zalnetor.gconnect.bootstrap.login.ui.LoginRegisterActivity;
import es.zalnetor.gconnect.bootstrap.walkthrough.NextActivityResolver;

import javax.inject.Inject;

public final class LoginRegisterNavigationBuilder
{
    private NextActivityResolver resolver;

    @Inject
    public LoginRegisterNavigationBuilder(NextActivityResolver resolver) {
        this.resolver = resolver;
    }

    public Class<? extends Activity> getNextActivityClass() {

        return resolver.resolveNextActivity(LoginRegisterActivity.class);
    }
}
