/*
 * Converts a chips RecipientEntry into a ContactInfo by normalizing the entry's destination number
 * and looking that number up in the contact repository. The result copies the repository contact's
 * fields, except for the second constructor argument, which comes from the entry's contact id.
 */
package es.zalnetor.gconnect.conversation.composer.legacy.chips;

import com.android.ex.chips.RecipientEntry;

import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Mapper;
import es.zalnetor.gconnect.normalization.PhoneNormalizer;

import javax.inject.Inject;

public final class ContactMapper implements Mapper {

    @Inject private PhoneNormalizer phoneNormalizer;
    @Inject private ContactRepository contactRepository;

    @Override
    public final Object map(Object obj) {
        // Any argument that is not a RecipientEntry throws ClassCastException.
        return toContactInfo((RecipientEntry) obj);
    }

    public final ContactInfo toContactInfo(RecipientEntry recipient) {
        ContactInfo chipContact;
        String phoneFromRecipient = recipient.getDestination();
        String normalizedNumber = phoneNormalizer.normalize(phoneFromRecipient);
        // Every field below is read from this contact, so the lookup is expected to return a
        // contact for each normalized number.
        ContactInfo repositoryContact = contactRepository.getContactByNumber(normalizedNumber);

        // Builds a new ContactInfo in which only the entry's contact id differs from the
        // repository contact.
        chipContact = new ContactInfo(
                repositoryContact.getId(),
                recipient.getContactId(),
                repositoryContact.isFavorite(),
                repositoryContact.isActive(),
                repositoryContact.getName(),
                new ContactInfo.PhoneNumberInfo(
                        repositoryContact.getNumber().getStored(),
                        repositoryContact.getNumber().getNormalized(),
                        repositoryContact.getNumber().getType(),
                        repositoryContact.getNumber().isNormalizable(),
                        repositoryContact.getNumber().isForeign()
                        ),
                repositoryContact.isInvited()
        );
        return chipContact;
    }

}
