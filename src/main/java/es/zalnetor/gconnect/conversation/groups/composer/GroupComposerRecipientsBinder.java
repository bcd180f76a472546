/*
 * Composer view variant for the group screen: toolbar binding is left to the superclass, and the
 * contact list passed to showContacts is not displayed.
 */
package es.zalnetor.gconnect.conversation.groups.composer;

import android.view.View;

import es.zalnetor.gconnect.conversation.composer.legacy.ComposerViewImpl;
import es.zalnetor.gconnect.model.ContactInfo;

import java.util.List;

public class GroupComposerRecipientsBinder extends ComposerViewImpl {
    @Override
    public void bindToolbar(View view) {
        super.bindToolbar(view);
    }

    @Override
    public void showContacts(List<ContactInfo> contacts) {
    }
}
