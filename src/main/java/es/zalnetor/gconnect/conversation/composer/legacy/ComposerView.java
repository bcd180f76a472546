/*
 * Contract for the composer header: attaching its toolbar and showing the chosen recipients.
 */
package es.zalnetor.gconnect.conversation.composer.legacy;

import android.view.View;

import es.zalnetor.gconnect.model.ContactInfo;

import java.util.List;

public interface ComposerView {

    public void bindToolbar(View view);

    public void showContacts(List<ContactInfo> contactsToShow);
}
