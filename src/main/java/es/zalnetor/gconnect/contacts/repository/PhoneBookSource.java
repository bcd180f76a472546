package es.zalnetor.gconnect.contacts.repository;

import es.zalnetor.gconnect.model.ContactInfo;

import java.util.List;

/**
 * Exposes operations of the contacts saved in the user's phone book.
 */
public interface PhoneBookSource {

    /**
     * Each entry is one phone number; a contact with several numbers appears once per number.
     */
    List<ContactInfo> getAll();

    boolean updateFavorite(ContactInfo contactDetail);

    boolean exists(ContactInfo contactInfo);

    List<ContactInfo> getByContactId(long contactId);
}
