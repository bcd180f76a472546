package es.zalnetor.gconnect.navigation.core.builders;

import es.zalnetor.gconnect.navigation.core.NavigationOptionsProvider;

public interface PinInfoBuilder extends NavigationOptionsProvider {
	PinInfoBuilder withNumber(String number);
	PinInfoBuilder withFromLogin(boolean fromLogin);
}
