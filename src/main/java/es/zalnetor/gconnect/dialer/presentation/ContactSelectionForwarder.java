/*
 * Wraps another ContactSelectionListener and passes every event through, except contact selections
 * at RecyclerView.NO_POSITION, which it drops.
 */
package es.zalnetor.gconnect.dialer.presentation;

import android.support.v7.widget.RecyclerView;

public final class ContactSelectionForwarder implements ContactSelectionListener {

    private final ContactSelectionListener delegate;

    public ContactSelectionForwarder(ContactSelectionListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onContactSelected(int position) {
        // Position NO_POSITION (-1) would make the delegate fetch a contact at an invalid index,
        // so it stops here.
        if (position != RecyclerView.NO_POSITION) {
            delegate.onContactSelected(position);
        }
    }

    @Override
    public void onMessageClicked() {
        delegate.onMessageClicked();
    }

    @Override
    public void onAddContactClicked() {
        delegate.onAddContactClicked();
    }
}
