/*
 * Sync listener that forwards the end of an active-users sync to the composer fragment's invite
 * handling.
 */
package es.zalnetor.gconnect.conversation.composer.legacy;

import es.zalnetor.gconnect.contacts.sync.ActiveUsersSync;

final class ComposerRefreshAction implements ActiveUsersSync.SyncCompleteListener {

    private final ComposerFragment fragment;

    private ComposerRefreshAction(ComposerFragment composerFragment) {
        this.fragment = composerFragment;
    }

    public static ActiveUsersSync.SyncCompleteListener create(ComposerFragment composerFragment) {
        return new ComposerRefreshAction(composerFragment);
    }

    @Override
    public final void onSyncComplete() {
        // Called once the sync reports completion; the fragment then handles it exactly as an
        // invite click.
        fragment.onInviteClicked();
    }
}
