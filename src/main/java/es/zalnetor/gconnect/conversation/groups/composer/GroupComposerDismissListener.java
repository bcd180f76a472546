/*
 * Dismiss callback for the group-creation error dialog: however the dialog is closed, the host
 * activity finishes.
 */
package es.zalnetor.gconnect.conversation.groups.composer;

import es.zalnetor.gconnect.platform.ui.dialog.DismissCallback;

final class GroupComposerDismissListener implements DismissCallback {
    private final GroupComposerFragment fragment;

    private GroupComposerDismissListener(GroupComposerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss() {
        // The activity closes whether the dialog was dismissed by its button or by backing out.
        fragment.getActivity().finish();
    }

    public static DismissCallback create(GroupComposerFragment fragment) {
        return new GroupComposerDismissListener(fragment);
    }
}
