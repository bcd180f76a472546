package es.zalnetor.gconnect.navigation.core.builders;

import es.zalnetor.gconnect.navigation.core.NavigationOptionsProvider;

public interface NumberInputBuilder extends NavigationOptionsProvider {
	NumberInputBuilder withNumber(String number);
	NumberInputBuilder fromLogin();
	NumberInputBuilder forPasswordRecovery();
	NumberInputBuilder userRegistered();
}
