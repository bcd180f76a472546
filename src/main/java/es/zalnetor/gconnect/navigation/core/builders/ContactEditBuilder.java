package es.zalnetor.gconnect.navigation.core.builders;

import es.zalnetor.gconnect.navigation.core.NavigationOptionsProvider;

public interface ContactEditBuilder extends NavigationOptionsProvider {
	ContactEditBuilder withContactId(long contactId);
	ContactEditBuilder withRequestCode(int requestCode);
	ContactEditBuilder withFragmentTag(String tag);
}
