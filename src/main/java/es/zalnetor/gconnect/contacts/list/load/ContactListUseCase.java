/*
 * Turns a request state into a loaded state: it chooses a repository query from the tab and the
 * search text, then builds the section index over the returned contacts. The tab and query are
 * copied into the result unchanged.
 */
package es.zalnetor.gconnect.contacts.list.load;

import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.contacts.list.SectionIndex;
import es.zalnetor.gconnect.contacts.list.SectionIndexBuilder;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.UseCase;

import java.util.List;

import javax.inject.Inject;

public final class ContactListUseCase implements UseCase<ContactListState, ContactListState> {

    private final ContactRepository contactRepository;
    private final SectionIndexBuilder sectionIndexBuilder;

    @Inject
    public ContactListUseCase(ContactRepository contactRepository, SectionIndexBuilder sectionBuilder) {
        this.contactRepository = contactRepository;
        this.sectionIndexBuilder = sectionBuilder;
    }

    @Override
    public final Result<ContactListState> execute(ContactListState argument) {
        return load(argument);
    }

    public final Result<ContactListState> load(ContactListState state) {
        String query = state.getQuery();
        // A search overrides the tab filter: FAVORITE with query null gives onlyConnect true, but
        // FAVORITE with "an" gives false, same as ALL.
        boolean onlyConnect = state.getTab() == ContactListState.Tab.FAVORITE && query == null;
        boolean onlyTu = state.getTab() == ContactListState.Tab.TU && query == null;
        List<ContactInfo> contactList;
        // Only the TU tab without a search uses this call, with a null query and true.
        if (onlyTu) {
            contactList = contactRepository.getContactsByNumberFiltered(null, true);
        } else {
            // ALL, every search, and FAVORITE without a search land here, differing only in query
            // and onlyConnect.
            contactList = contactRepository.getConnectContactsByNumber(query, onlyConnect);
        }
        SectionIndex sectionIndex = sectionIndexBuilder.buildIndex(contactList);
        return Result.valid(new ContactListState(contactList, sectionIndex, state.getTab(), query));
    }
}
