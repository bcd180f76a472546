/*
 * Turns a list of phone numbers into ContactInfo objects by looking each one up in the
 * ContactRepository, giving one result per number in the same order.
 */
package es.zalnetor.gconnect.groups.mapping;

import com.google.inject.Inject;

import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Mapper;

import java.util.ArrayList;
import java.util.List;

public final class ContactInfoListMapper implements Mapper {

  private final ContactRepository contactProvider;

  public final List<ContactInfo> toContacts(List<String> numbers) {
    List<ContactInfo> contacts = new ArrayList<ContactInfo>();

    for (String number : numbers) {
      contacts.add(contactProvider.getContactByNumber(number));
    }
    return contacts;
  }

  @Inject
  public ContactInfoListMapper(ContactRepository contactProvider) {
    this.contactProvider = contactProvider;
  }

  @Override
  public final Object map(Object arg) {
    // The argument must be a List of Strings; a non-list fails at the cast, and a non-String
    // element fails with ClassCastException inside the loop.
    return toContacts((List<String>)arg);
  }
}
