package es.zalnetor.gconnect.navigation.core.builders;

import es.zalnetor.gconnect.contacts.list.ui.ContactListPage;
import es.zalnetor.gconnect.navigation.core.NavigationOptionsProvider;

public interface ContactListBuilder extends NavigationOptionsProvider {
	ContactListBuilder withPage(ContactListPage page);
}
