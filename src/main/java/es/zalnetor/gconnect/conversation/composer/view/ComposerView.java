/*
 * Contract between the composer view and its logic: the view shows contacts, and a Delegate
 * supplies a stream of query text and receives selected contacts.
 */
package es.zalnetor.gconnect.conversation.composer.view;

import rx.Observable;

import es.zalnetor.gconnect.model.Contact;
import es.zalnetor.gconnect.model.ContactInfo;

import java.util.List;

public interface ComposerView {

    void setDelegate(Delegate delegate);

    void showContacts(List<Contact> contacts);

    interface Delegate {
        Observable<CharSequence> queries();

        void onContactSelected(ContactInfo contact);
    }
}
