/*
 * Contract with a store URL setter plus enable, disable and reset calls;
 * MandatoryUpgradeDestinationImpl implements only OptionsProvider.
 */
package es.zalnetor.gconnect.navigation.contracts;

import es.zalnetor.gconnect.navigation.core.OptionsProvider;

public interface MandatoryUpgradeDestination extends OptionsProvider{

    MandatoryUpgradeDestination withStoreUrl(String url);

    MandatoryUpgradeDestination enable();
    MandatoryUpgradeDestination disable();
    MandatoryUpgradeDestination reset();
}
