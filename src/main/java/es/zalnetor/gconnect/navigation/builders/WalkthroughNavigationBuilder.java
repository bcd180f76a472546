package es.zalnetor.gconnect.navigation.builders;

import es.zalnetor.gconnect.bootstrap.walkthrough.WalkthroughActivity;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.core.builders.WalkthroughBuilder;
import es.zalnetor.gconnect.navigation.core.options.ActivityNavigationOptions;

public final class WalkthroughNavigationBuilder implements WalkthroughBuilder
{
    @Override
    public NavigationOptions build() {
        // A new task is always requested here; this builder has no way to turn that off.
        return new ActivityNavigationOptions(WalkthroughActivity.class)
        		.withNewTask(true);
    }

}
