/*
 * Gives the hotspot list navigation options by forwarding getOptions to a
 * MaterialHotSpotIntentFactory created once in the constructor, returning its result unchanged.
 */
package es.zalnetor.gconnect.navigation.builders;

import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.contracts.HotSpotListDestination;

public final class HotSpotIntentFactory implements HotSpotListDestination {

    private final HotSpotListDestination delegate;

    public HotSpotIntentFactory() {
        delegate = new MaterialHotSpotIntentFactory();
    }

    /**
     * Get local navigation model.
     *
     * @return the built {@link NavigationOptions}.
     */
    @Override
    public final NavigationOptions getOptions() {
        return delegate.getOptions();
    }
}
