/*
 * Builds navigation options that open ActivationWaitingActivity with no extras or flags, as one of
 * the walkthrough builders; each build call returns a new options object.
 */
package es.zalnetor.gconnect.navigation.builders;

import es.zalnetor.gconnect.bootstrap.walkthrough.ActivationWaitingActivity;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.core.builders.WalkthroughBuilder;
import es.zalnetor.gconnect.navigation.request.handler.ActivityOptionsBuilder;

public final class ActivationWaitingNavigationBuilder implements WalkthroughBuilder
{
    @Override
    public NavigationOptions build() {
        return new ActivityOptionsBuilder(ActivationWaitingActivity.class);
    }

}
