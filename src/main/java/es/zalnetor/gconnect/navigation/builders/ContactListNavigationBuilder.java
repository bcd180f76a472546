/*
 * Builds options that open ContactListActivity, optionally preselecting a ContactListPage that is
 * passed as an int extra.
 */
package es.zalnetor.gconnect.navigation.builders;

import android.os.Bundle;

import es.zalnetor.gconnect.contacts.list.ui.ContactListActivity;
import es.zalnetor.gconnect.contacts.list.ui.ContactListPage;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.core.builders.ContactListBuilder;
import es.zalnetor.gconnect.navigation.request.handler.ActivityOptionsBuilder;

public final class ContactListNavigationBuilder implements ContactListBuilder
{
	private ContactListPage page;

	@Override
	public ContactListBuilder withPage(ContactListPage page) {
		this.page = page;
		return this;
	}

	@Override
	public NavigationOptions build() 
	{
		ActivityOptionsBuilder options;
		// With no page the options carry no extras at all. Otherwise the page's ordinal is stored,
		// so reordering the ContactListPage constants changes which page a stored number maps to.
		if (page != null) {
			Bundle extras = new Bundle();
			extras.putInt("es.zalnetor.gconnect.extra.CONTACT_LIST_PAGE", page.ordinal());
			options = new ActivityOptionsBuilder(ContactListActivity.class).withExtras(extras);
		} else { 
			options = new ActivityOptionsBuilder(ContactListActivity.class);
		}
		return options; 
	}
}
