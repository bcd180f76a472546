/*
 * Ties the contact list to the hosting screen's lifecycle. Creating the view binds the decorator's
 * views and the presenter, resuming shows the list and starts change listening, pausing stops it,
 * and destroying unbinds both. The decorator serves as the presenter's view.
 */
package es.zalnetor.gconnect.contacts.list.view;

import android.view.View;

import es.zalnetor.gconnect.contacts.list.ui.ContactListDecorator;

import javax.inject.Inject;

public final class ContactListScreen {

    private final ContactListPresenter presenter;
    private final ContactListDecorator decorator;

    @Inject
    public ContactListScreen(ContactListPresenter presenter, ContactListDecorator decorator) {
        this.presenter = presenter;
        this.decorator = decorator;
    }

    public final void onViewCreated(View view, int page) {
        decorator.bindViews(view);
        // Views must be bound before the presenter drives them.
        presenter.bind(decorator, page);
    }

    public final void onDestroy() {
        decorator.unbindViews();
        presenter.unbind();
    }

    public final void onResume() {
        // Reloads before listening starts, so the first render comes from show.
        presenter.show();
        presenter.start();
    }

    public final void onPause() {
        presenter.stop();
    }

    /**
     * Returns the decorator's result unchanged; callers use it to know whether a collapse
     * happened.
     */
    public final boolean collapseSearch() {
        return decorator.collapseSearch();
    }
}
