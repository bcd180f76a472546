/*
 * Contact search as a use case: the query string goes to ContactRepository.getContactsByNumber,
 * and the returned list is wrapped as a valid Result. No error result is produced here, so a
 * failing lookup shows up only as a thrown exception.
 */
package es.zalnetor.gconnect.dialer.usecase;

import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.UseCase;

import java.util.List;

import javax.inject.Inject;

public final class ContactSearchUseCase implements UseCase<String, List<ContactInfo>> {

    private final ContactRepository contacts;

    @Inject
    public ContactSearchUseCase(ContactRepository contacts) {
        this.contacts = contacts;
    }

    @Override
    public Result<List<ContactInfo>> execute(String number) {
        return searchContacts(number);
    }

    public Result<List<ContactInfo>> searchContacts(String number) {
        List<ContactInfo> searchResults = contacts.getContactsByNumber(number);

        return Result.valid(searchResults);
    }

}
