/*
 * Supplies the navigation options for the share screen: each call to getOptions builds a fresh
 * ActivityOptionsBuilder for ShareActivity, with no extras or state.
 */
package es.zalnetor.gconnect.navigation.builders;

import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.contracts.ShareDestination;
import es.zalnetor.gconnect.navigation.request.handler.ActivityOptionsBuilder;
import es.zalnetor.gconnect.settings.social.ShareActivity;

public final class ShareDestinationImpl implements ShareDestination {

    @Override
    public final NavigationOptions getOptions() {

        return new ActivityOptionsBuilder(ShareActivity.class);
    }
}
