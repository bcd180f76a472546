/*
 * Builds options that open WalkthroughActivity, always passing true to withNewTask, unlike the
 * timeline builder where that is optional; there are no extras and no state.
 */
package es.zalnetor.gconnect.navigation.builders;

import es.zalnetor.gconnect.bootstrap.walkthrough.WalkthroughActivity;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.core.builders.WalkthroughBuilder;
import es.zalnetor.gconnect.navigation.request.handler.ActivityOptionsBuilder;

public final class WalkthroughNavigationBuilder implements WalkthroughBuilder
{
    @Override
    public NavigationOptions build() {
        return new ActivityOptionsBuilder(WalkthroughActivity.class)
        		.withNewTask(true);
    }

}
