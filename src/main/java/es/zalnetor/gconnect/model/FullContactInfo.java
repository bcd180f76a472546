/*
 * Presents one selected contact entry together with the distinct phone numbers of a group of
 * entries, with the selected entry's number first. Every accessor except getNumbers delegates to
 * the selected entry.
 */
package es.zalnetor.gconnect.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * POJO that contains all the information of a contact,
 * Used to hold information from different phones of the user
 * 
 *
 */
public class FullContactInfo {
	private ContactInfo selected;
	private List<ContactInfo.PhoneNumberInfo> phoneList;
	
	public FullContactInfo(ContactInfo contact) {
		this(Collections.singletonList(contact));
	}

	public FullContactInfo(ContactInfo selectedContact, List<ContactInfo> contacts) {
		this.selected = selectedContact;
		this.phoneList = fillNumbers(contacts, selectedContact);
	}

	public FullContactInfo(List<ContactInfo> contacts) {
		// The first entry becomes the selected one. An empty list throws
		// IndexOutOfBoundsException.
		this(contacts.get(0), contacts);
	}

	public boolean isInAddressBook() {
		return selected.isInAddressBook();
	}
	
	public boolean isAnonymous() {
		return selected.isAnonymous();
	}
	
	public long getId() {
		return selected.getId();
	}
	
	public long getUuid() {
		return selected.getUuid();
	}

	public boolean isFavorite() {
		return selected.isFavorite();
	}
	
	public boolean isActive() {
		return selected.isActive();
	}
	
	public boolean isReachable() {
		return selected.isReachable();
	}

	public ContactInfo getContactInfo() {
		return selected;
	}
	
	public String getName() {
		return selected.getName();
	}
	
	public List<ContactInfo.PhoneNumberInfo> getNumbers() {
		return phoneList;
	}
	
	public boolean usesNickname() {
		return selected.usesNickname();
	}

	public String getNickname() {
		return selected.getNickname();
	}

	public String getDisplayName() {
		return selected.getDisplayName();
	}

	public boolean canInvite() {
		// True only for a non-anonymous contact, not yet invited, whose number can be normalized.
		// The checks stop at the first one that fails, in that order.
		return !isAnonymous() &&
				!getContactInfo().isInvited() &&
				getContactInfo().getNumber().isNormalizable();
	}
	
	/**
	 * The selected number is added before the loop so that it stays first. Duplicates are dropped
	 * through contains, which uses PhoneNumberInfo equality, and this also skips the selected
	 * entry when it is in the list. For example, entries with numbers A, B, A and A selected give
	 * [A, B].
	 */
	private List<ContactInfo.PhoneNumberInfo> fillNumbers(List<ContactInfo> contacts, ContactInfo selectedContact) {
		List<ContactInfo.PhoneNumberInfo> numberList = new ArrayList<>();
		numberList.add(selectedContact.getNumber());
		
		for (ContactInfo contact : contacts) {
			if (!numberList.contains(contact.getNumber())) {
				numberList.add(contact.getNumber());
			}
		}
		
		return numberList;
	}
}
