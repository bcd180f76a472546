/*
 * Returns navigation options that open the material hotspot list screen without adding extras;
 * each call creates a new ActivityOptionsBuilder and no state is kept.
 */
package es.zalnetor.gconnect.navigation.builders;

import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.contracts.HotSpotListDestination;
import es.zalnetor.gconnect.navigation.request.handler.ActivityOptionsBuilder;
import es.zalnetor.gconnect.networking.hotspots.material.list.ui.MaterialHotSpotActivity;

public final class MaterialHotSpotIntentFactory implements HotSpotListDestination {

    @Override
    public final NavigationOptions getOptions() {
        return new ActivityOptionsBuilder(MaterialHotSpotActivity.class);
    }
}
