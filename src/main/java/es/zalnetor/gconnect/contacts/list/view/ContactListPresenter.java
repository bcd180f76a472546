/*
 * Connects the contact list view to the loader and to navigation and reports. User events from the
 * view switch tabs, search, or open screens; loader results and contact changes come back through
 * loaderView. bind must come before show; start and stop pair the loader's change listening with
 * the screen's lifecycle.
 */
package es.zalnetor.gconnect.contacts.list.view;

import es.zalnetor.gconnect.contacts.list.load.ContactListLoader;
import es.zalnetor.gconnect.contacts.list.load.ContactListState;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.navigation.builders.AddContactDestinationImpl;
import es.zalnetor.gconnect.navigation.builders.ContactDetailNavigationBuilder;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.reports.AppEventReports;
import es.zalnetor.gconnect.reports.ContactsReports;

import javax.inject.Inject;

public final class ContactListPresenter {

    final NavigationManager navigation;
    final AppEventReports appEventReports;
    final ContactsReports contactsReports;
    final ContactListLoader loader;

    /**
     * Starts as EMPTY and returns to EMPTY on unbind, so calls outside a binding do nothing.
     */
    ContactListView view = ContactListView.EMPTY;

    /**
     * Handed to the view in bind; every tab switch goes through loader.selectTab, which saves the
     * tab and clears any search.
     */
    private final ContactListView.Listener listener = new ContactListView.Listener() {
        @Override
        public void onAllSelected() {
            loader.selectTab(ContactListState.Tab.ALL);
            contactsReports.openAllContacts();
        }

        @Override
        public void onTabSelected(ContactListState.Tab tab) {
            if (ContactListState.Tab.ALL.equals(tab)) {
                appEventReports.reportDismissAllContactsPoi();
            }
            if (ContactListState.Tab.TU.equals(tab)) {
                appEventReports.reportDismissTuContactsPoi();
            }
        }

        @Override
        public void onTuSelected() {
            loader.selectTab(ContactListState.Tab.TU);
            contactsReports.openTuContacts();
        }

        @Override
        public void onAddContactClicked() {
            // Request code 100 tags the add-contact screen's result.
            navigation.navigate(new AddContactDestinationImpl()
                    .withRequestCode(100)
                    .getOptions())
                    .execute();
        }

        @Override
        public void onGoToContactsClicked() {
            appEventReports.reportGoToContacts();
        }

        @Override
        public final void onFavoritesSelected() {
            loader.selectTab(ContactListState.Tab.FAVORITE);
            contactsReports.openFavoritesContacts();
        }

        @Override
        public void onSearchTextChanged(String query) {
            // The query is kept by the loader, so later reloads repeat this search.
            loader.load(query);
        }

        @Override
        public void onContactClicked(ContactInfo contact) {
            navigation.navigate(new ContactDetailNavigationBuilder()
                    .withContactId(contact.getUuid()).build()).execute();
        }
    };

    /**
     * Given to the loader in bind; it forwards through the current view field, so results after
     * unbind reach EMPTY.
     */
    private final ContactListLoader.View loaderView = new ContactListLoader.View() {
        @Override
        public void renderState(ContactListState state) {
            view.renderState(state);
        }

        @Override
        public void onContactChanged(long id) {
            navigation.navigate(new ContactDetailNavigationBuilder()
                    .withContactId(id).build()).execute();
        }
    };

    @Inject
    public ContactListPresenter(ContactListLoader loader, NavigationManager navigation,
            AppEventReports appEventReports, ContactsReports contactsReports) {
        this.loader = loader;
        this.navigation = navigation;
        this.appEventReports = appEventReports;
        this.contactsReports = contactsReports;
    }

    /**
     * The page goes to the loader as its tab override; -1 uses the saved tab.
     */
    public final void bind(ContactListView view, int page) {
        this.view = view == null ? ContactListView.EMPTY : view;
        this.view.setListener(listener);
        loader.setView(loaderView, page);
    }

    public final void unbind() {
        this.view = ContactListView.EMPTY;
    }

    /**
     * Selects the tab on the view before reloading so the shown tab matches the data that follows.
     */
    public final void show() {
        view.selectTab(loader.getTab());
        loader.reload();
    }

    public final void start() {
        loader.start();
    }

    public final void stop() {
        loader.stop();
    }
}
