/*
 * Supplies the navigation options for the about screen: each call to getOptions builds a fresh
 * ActivityOptionsBuilder for AboutActivity, with no extras or state.
 */
package es.zalnetor.gconnect.navigation.builders;

import es.zalnetor.gconnect.about.ui.AboutActivity;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.contracts.AboutDestination;
import es.zalnetor.gconnect.navigation.request.handler.ActivityOptionsBuilder;

public final class AboutDestinationImpl implements AboutDestination {

    @Override
    public final NavigationOptions getOptions() {

            return new ActivityOptionsBuilder(AboutActivity.class);
    }
}
