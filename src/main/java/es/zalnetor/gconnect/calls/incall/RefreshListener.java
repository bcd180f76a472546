/*
 * Passes active-user sync completion back to the in-call presenter. Each completion refreshes the
 * contact only while the presenter's listening flag is set, and is ignored otherwise.
 */
package es.zalnetor.gconnect.calls.incall;

import es.zalnetor.gconnect.contacts.sync.ActiveUsersSync;

final class RefreshListener implements ActiveUsersSync.SyncCompleteListener {
    private final InCallScreenPresenter presenter;

    private RefreshListener(InCallScreenPresenter presenter) {
        this.presenter = presenter;
    }

    public static ActiveUsersSync.SyncCompleteListener create(InCallScreenPresenter presenter) {
        return new RefreshListener(presenter);
    }

    @Override
    public void onSyncComplete() {
        if (presenter.listening) {
            presenter.refreshContact();
        }
    }
}
