/*
 * Gives the hotspot picker navigation options by forwarding getOptions to a
 * MaterialHotSpotPickerIntentFactory created once in the constructor and held as the only field.
 */
package es.zalnetor.gconnect.navigation.builders;

import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.contracts.HotSpotPickerDestination;

public final class HotSpotPickerIntentFactory implements HotSpotPickerDestination {

    private final HotSpotPickerDestination delegate;

    public HotSpotPickerIntentFactory() {
        delegate = new MaterialHotSpotPickerIntentFactory();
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
