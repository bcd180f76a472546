package es.zalnetor.gconnect.contacts.sync;

import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.model.ContactInfo;

import java.util.List;

import javax.inject.Inject;

/**
 * Lookups over the connect-enabled state of contacts.
 */
public final class ContactActivityLookup {

    private final ContactRepository contactRepository;

    @Inject
    public ContactActivityLookup(ContactRepository contactRepository) {
        this.contactRepository = contactRepository;
    }

    /**
     * Returns null as soon as one of the contacts with this uuid is active,
     * otherwise the last normalizable one, or null if there is none.
     */
    public final ContactInfo findActiveContact(Long uuid) {
        List<ContactInfo> contactInfos = contactRepository.getContactsByUuid(uuid);
        ContactInfo fallback = null;
        for (ContactInfo contactInfo : contactInfos) {
            if (contactInfo.isActive()) {
                return null;
            } else if (contactInfo.isNormalizable()) {
                fallback = contactInfo;
            }
        }
        // Only reached when no contact is active; it empties the list the repository returned.
        contactInfos.clear();
        return fallback;
    }

    /**
     * @return true if there is one contact with this contact id that is connect-enabled.
     */
    public final boolean hasActiveContact(long uuid) {
        List<ContactInfo> contactInfos = contactRepository.getContactsByUuid(uuid);
        for (ContactInfo contactInfo : contactInfos) {
            if (contactInfo.isActive()) {
                return true;
            }
        }
        return false;
    }

}
