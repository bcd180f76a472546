/*
 * Builds the full contact details for a phone number. A number that is not in the address book
 * yields just its own contact info. Otherwise every contact sharing that contact's uuid is loaded
 * and included.
 */
package es.zalnetor.gconnect.conversation.query;

import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.FullContactInfo;

import java.util.List;

public final class FullContactInfoLoader {
    private final ContactRepository contacts;

    public FullContactInfoLoader(ContactRepository contacts) {
        this.contacts = contacts;
    }

    public final FullContactInfo loadFullContactInfo(String number) {
        ContactInfo contactInfo = contacts.getContactByNumber(number);
        // The looked-up contact is dereferenced without a null check.
        if (!contactInfo.isInAddressBook()) {
            return new FullContactInfo(contactInfo);
        } else {
            List<ContactInfo> contactsForUuid = contacts.getContactsByUuid(contactInfo.getUuid());
            return new FullContactInfo(contactInfo, contactsForUuid);
        }
    }
}
