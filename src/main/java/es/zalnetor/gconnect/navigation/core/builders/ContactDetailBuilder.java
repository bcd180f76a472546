package es.zalnetor.gconnect.navigation.core.builders;

import es.zalnetor.gconnect.navigation.core.NavigationOptionsProvider;

public interface ContactDetailBuilder extends NavigationOptionsProvider {
	ContactDetailBuilder withContactId(long contactId);
}
