/*
 * Returns navigation options that open the material hotspot picker screen without adding extras;
 * each call creates a new ActivityOptionsBuilder and nothing is stored between calls.
 */
package es.zalnetor.gconnect.navigation.builders;

import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.contracts.HotSpotPickerDestination;
import es.zalnetor.gconnect.navigation.request.handler.ActivityOptionsBuilder;
import es.zalnetor.gconnect.networking.hotspots.material.picker.ui.MaterialHotSpotPickerActivity;

public final class MaterialHotSpotPickerIntentFactory implements HotSpotPickerDestination {

    @Override
    public final NavigationOptions getOptions() {
        return new ActivityOptionsBuilder(MaterialHotSpotPickerActivity.class);
    }
}
