/*
 * Declares the storage interface for contacts. It covers bulk saving, applying sync results,
 * queries by number, uuid, activity or favourite status, ensuring numbers exist, updating one
 * contact, and importing through a UserFilter. ContactModule binds it to a singleton ContactStore.
 */
package es.zalnetor.gconnect.contacts;

import es.zalnetor.gconnect.contacts.observer.Cancellable;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.storage.db.UserFilter;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

public interface ContactRepository {

    void saveContacts(List<ContactInfo> matchedContacts);

    /**
     * Takes the added, updated and deleted lists of one sync in a single call, together with a
     * Cancellable that the implementation receives.
     */
    void applySyncResult(List<ContactInfo> addedContacts, List<ContactInfo> updatedContacts,
                         List<ContactInfo> deletedContacts, Cancellable isCanceled);

    List<ContactInfo> getAllContacts();

    List<ContactInfo> getSyncedContacts();

    List<ContactInfo> getConnectContacts();

    List<ContactInfo> getContactsByNumber(final String number);

    List<ContactInfo> getContactsByNumberFiltered(final String number,
                                                  boolean activeOnly);

    List<ContactInfo> getConnectContactsByNumber(String number, boolean favoritesOnly);

    boolean hasContact(ContactInfo contactInfo);

    /**
     * Returns a list for a uuid, while getContactByUuid below returns a single ContactInfo for the
     * same key.
     */
    List<ContactInfo> getContactsByUuid(final long uuid);

    ContactInfo getContactByUuid(final long uuid);

    ContactInfo getContactKeepingNumber(String number);

    List<ContactInfo> getLinkedContacts(final long uuid);

    void ensureContact(String number);

    ContactInfo getContactByNumber(String number);

    List<ContactInfo> getActiveContacts();

    void ensureContacts(Collection<String> contacts);

    ContactInfo updateContact(ContactInfo contactInfo);

    /**
     * The only member that declares IOException, so callers of the import must handle I/O failure.
     */
    List<ContactInfo> importContacts(final UserFilter filter) throws IOException;
}
