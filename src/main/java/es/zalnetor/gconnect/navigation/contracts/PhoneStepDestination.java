/*
 * Contract implemented by GetNumberStepDestinationImpl, where enable sets fromStart.
 */
package es.zalnetor.gconnect.navigation.contracts;

import es.zalnetor.gconnect.navigation.core.OptionsProvider;

public interface PhoneStepDestination extends OptionsProvider {

    PhoneStepDestination enable();
}
