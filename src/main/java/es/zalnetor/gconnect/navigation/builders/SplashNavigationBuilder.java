package es.zalnetor.gconnect.navigation.builders;

import es.zalnetor.gconnect.bootstrap.SplashActivity;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.core.builders.SplashBuilder;
import es.zalnetor.gconnect.navigation.core.options.ActivityNavigationOptions;

/**
 * Starts the splash activity with no extras, flags or animation set here.
 */
public final class SplashNavigationBuilder implements SplashBuilder
{

    @Override
    public NavigationOptions build() {
        return new ActivityNavigationOptions(SplashActivity.class);
    }

}
