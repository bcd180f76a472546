/*
 * Dialog action that, when pressed, hands the stored ContactInfo to the decorator's current
 * listener through onContactCall. Instances come only from the static create factory, because the
 * constructor is private.
 */
package es.zalnetor.gconnect.conversation.timeline.presentation;

import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.platform.ui.dialog.ActionCallback;

final class AddContactCallback implements ActionCallback {

    private final TimelineListDecorator decorator;
    private final ContactInfo info;

    private AddContactCallback(TimelineListDecorator decorator, ContactInfo info) {
        this.decorator = decorator;
        this.info = info;
    }

    @Override
    public void onClick() {
        decorator.listener.onContactCall(info);
    }

    public static ActionCallback create(TimelineListDecorator decorator, ContactInfo info) {
        return new AddContactCallback(decorator, info);
    }

}
