/*
 * Listens for contact changes and passes them to a ContactListLoader: a real contact id goes to
 * the loader's view first, then the list is reloaded with the loader's last query.
 */
package es.zalnetor.gconnect.contacts.list.load;

import es.zalnetor.gconnect.contacts.observer.ChangeNotifier;

final class ContactChangeHandler implements ChangeNotifier.Listener {

    private final ContactListLoader loader;

    private ContactChangeHandler(ContactListLoader loader) {
        this.loader = loader;
    }

    public static ChangeNotifier.Listener create(ContactListLoader loader) {
        return new ContactChangeHandler(loader);
    }

    @Override
    public void onContactChanged(long contact) {
        // -1 marks a change with no single contact, so only the reload happens.
        if (-1 != contact) {
            loader.view.onContactChanged(contact);
        }

        loader.reload();
    }
}
