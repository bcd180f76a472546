/*
 * Positive-button callback for the discard-draft dialog: it empties the fragment's recipients,
 * then closes the host activity.
 */
package es.zalnetor.gconnect.conversation.groups.composer;

import es.zalnetor.gconnect.platform.ui.dialog.ActionCallback;

final class GroupComposerDiscardListener implements ActionCallback {
    private final GroupComposerFragment fragment;

    private GroupComposerDiscardListener(GroupComposerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick() {
        // Recipients are cleared before finishing so they are not kept as a draft after the user
        // chose to discard.
        fragment.clearRecipients();
        fragment.getActivity().finish();
    }

    public static ActionCallback create(GroupComposerFragment fragment) {
        return new GroupComposerDiscardListener(fragment);
    }
}
