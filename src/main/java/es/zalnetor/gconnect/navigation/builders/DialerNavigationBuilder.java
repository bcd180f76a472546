/*
 * Builds options that open DialerActivity with no extras or flags; it keeps no state, and every
 * build call creates a new ActivityOptionsBuilder.
 */
package es.zalnetor.gconnect.navigation.builders;

import es.zalnetor.gconnect.dialer.ui.DialerActivity;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.core.builders.DialerBuilder;
import es.zalnetor.gconnect.navigation.request.handler.ActivityOptionsBuilder;

public final class DialerNavigationBuilder implements DialerBuilder
{
    @Override
    public NavigationOptions build() {
        return new ActivityOptionsBuilder(DialerActivity.class);
    }
}
