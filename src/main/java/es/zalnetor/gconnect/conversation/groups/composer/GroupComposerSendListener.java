/*
 * Positive-button callback of the single-member dialog: it sends the typed message as a text to
 * the only recipient instead of creating a group.
 */
package es.zalnetor.gconnect.conversation.groups.composer;

import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.platform.ui.dialog.ActionCallback;

final class GroupComposerSendListener implements ActionCallback {
    private final GroupComposerFragment fragment;

    private GroupComposerSendListener(GroupComposerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick() {
        // Reads the first recipient only; the dialog that installs this callback appears only when
        // there is exactly one. conversationId holds the message text stored by onSend.
        fragment.sendToNumber(((ContactInfo) fragment.recipients.getNumbers().get(0)).getNumber().getStored(),
                fragment.conversationId);
    }

    public static ActionCallback create(GroupComposerFragment fragment) {
        return new GroupComposerSendListener(fragment);
    }
}
