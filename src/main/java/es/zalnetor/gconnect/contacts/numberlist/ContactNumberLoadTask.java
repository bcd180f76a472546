/*
 * Background Work that loads contacts and packages them with two position indexes into a
 * ContactNumberSelection. A null or empty query loads the connect contacts; any other query loads
 * contacts matched by number.
 */
package es.zalnetor.gconnect.contacts.numberlist;

import android.text.TextUtils;

import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.contacts.list.SectionIndex;
import es.zalnetor.gconnect.contacts.list.SectionIndexBuilder;
import es.zalnetor.gconnect.executors.Work;
import es.zalnetor.gconnect.model.ContactInfo;

import java.util.List;

public final class ContactNumberLoadTask implements Work<ContactNumberSelection> {

  private final ContactRepository contacts;
  private final String query;

  private final SectionIndexBuilder sectionIndexBuilder;
  private final ContactNumberIndexBuilder indexBuilder;

  public ContactNumberLoadTask(ContactRepository contacts, String query) {
    this.contacts = contacts;
    this.query = query;

    this.sectionIndexBuilder = new SectionIndexBuilder();
    this.indexBuilder = new ContactNumberIndexBuilder();
  }

  public ContactNumberSelection loadSelection() {
    List<ContactInfo> contactList;
    // TextUtils.isEmpty treats null and "" alike, so both load the connect contacts.
    if (TextUtils.isEmpty(query)){
      contactList = contacts.getConnectContacts();
    } else {
      contactList = contacts.getContactsByNumber(query);
    }
    // Both indexes are keyed by position in this same list, so the model's section and
    // contact-start labels line up with its rows.
    SectionIndex sectionIndex = sectionIndexBuilder.buildIndex(contactList);
    ContactNumberNameIndex nameIndex = indexBuilder.buildIndex(contactList);
    return new ContactNumberSelection(contactList, sectionIndex, nameIndex);
  }

  @Override
  public ContactNumberSelection call() throws Exception {
    // Delegates so loadSelection can also be run directly, without the executor.
    return loadSelection();
  }

}
