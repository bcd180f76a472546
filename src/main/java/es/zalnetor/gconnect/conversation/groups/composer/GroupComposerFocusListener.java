/*
 * Negative-button callback for the single-member dialog: it puts focus back in the recipient field
 * so the user can add more members.
 */
package es.zalnetor.gconnect.conversation.groups.composer;

import es.zalnetor.gconnect.platform.ui.dialog.ActionCallback;

final class GroupComposerFocusListener implements ActionCallback {
    private final GroupComposerFragment fragment;

    private GroupComposerFocusListener(GroupComposerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick() {
        fragment.recipientEditText.requestFocus();
    }

    public static ActionCallback create(GroupComposerFragment fragment) {
        return new GroupComposerFocusListener(fragment);
    }
}
