/*
 * Supplies the navigation options for the devices screen: each call to getOptions builds a fresh
 * ActivityOptionsBuilder for DevicesActivity, with no extras or state.
 */
package es.zalnetor.gconnect.navigation.builders;

import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.contracts.DeviceDestination;
import es.zalnetor.gconnect.navigation.request.handler.ActivityOptionsBuilder;
import es.zalnetor.gconnect.settings.devices.DevicesActivity;

public final class DevicesDestinationImpl implements DeviceDestination {

    @Override
    public final NavigationOptions getOptions() {

            return new ActivityOptionsBuilder(DevicesActivity.class);
    }
}
