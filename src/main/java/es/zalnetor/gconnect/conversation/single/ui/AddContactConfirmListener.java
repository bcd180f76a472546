/*
 * Dialog positive-button callback that, on click, asks the decorator's current ConversationEvents
 * listener to add the stored number of the contact captured when the dialog was built.
 */
package es.zalnetor.gconnect.conversation.single.ui;

import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.platform.ui.dialog.ActionCallback;

final class AddContactConfirmListener implements ActionCallback {

    private final ConversationDecorator decorator;
    private final ContactInfo contact;

    /**
     * Private so instances come only from create; the contact is fixed at dialog-build time, not
     * read again from the adapter.
     */
    private AddContactConfirmListener(ConversationDecorator decorator,
            ContactInfo contact) {
        this.decorator = decorator;
        this.contact = contact;
    }

    public static ActionCallback create(ConversationDecorator decorator,
            ContactInfo contactInfo) {
        return new AddContactConfirmListener(decorator, contactInfo);
    }

    @Override public final void onClick() {
        decorator.viewState.onAddContact(contact.getNumber().getStored());
    }
}
