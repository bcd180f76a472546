/*
 * Builds options that open SplashActivity with no extras or flags; the builder keeps no state, so
 * every build result is equivalent.
 */
package es.zalnetor.gconnect.navigation.builders;

import es.zalnetor.gconnect.bootstrap.SplashActivity;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.core.builders.SplashBuilder;
import es.zalnetor.gconnect.navigation.request.handler.ActivityOptionsBuilder;

public final class SplashNavigationBuilder implements SplashBuilder
{

    @Override
    public NavigationOptions build() {
        return new ActivityOptionsBuilder(SplashActivity.class);
    }

}
