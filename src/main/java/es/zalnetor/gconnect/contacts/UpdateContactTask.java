package es.zalnetor.gconnect.contacts;

import android.content.Context;

import es.zalnetor.gconnect.contacts.repository.PhoneBookSource;
import es.zalnetor.gconnect.model.ContactInfo;

import javax.inject.Inject;

import roboguice.util.RoboAsyncTask;

/**
 * Async method that toggles the favorite status for a contact
 *
 */
public abstract class UpdateContactTask extends RoboAsyncTask<ContactInfo> {

    @Inject private PhoneBookSource contactStore;
    @Inject private ContactRepository contactRepository;
    private ContactInfo contact;

    public UpdateContactTask(Context context, ContactInfo contact) {
        super(context);
        this.contact = contact;
    }

    /**
     * Runs the update in the background.
     *
     * @return The updated contact
     * @throws Exception In case an error ocurred
     */
    @Override
    public ContactInfo call() throws Exception {
	    return updateContact();
    }

    /**
     * The phone book is updated first. If that throws, the repository is not touched and its
     * favorite flag is not toggled.
     */
    public final ContactInfo updateContact() throws Exception {
        // Updates the favorite in the phone book
        contactStore.updateFavorite(contact);
        // Updates the contact store
        return contactRepository.updateContact(contact);
    }
}
