/*
 * Dialog action that, when clicked, clears the composer fragment's recipients and then finishes
 * the activity hosting that fragment.
 */
package es.zalnetor.gconnect.conversation.composer.legacy;

import es.zalnetor.gconnect.platform.ui.dialog.ActionCallback;

final class ComposerFinishAction implements ActionCallback {

    private final ComposerFragment fragment;

    private ComposerFinishAction(ComposerFragment composerFragment) {
        this.fragment = composerFragment;
    }

    /**
     * Factory that hands the action out only as an ActionCallback; the constructor is private.
     */
    public static ActionCallback create(ComposerFragment composerFragment) {
        return new ComposerFinishAction(composerFragment);
    }

    @Override
    public final void onClick() {
        fragment.clearRecipients();
        fragment.getActivity().finish();
    }
}
