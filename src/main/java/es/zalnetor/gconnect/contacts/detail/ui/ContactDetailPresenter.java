/*
 * Declares what the contact detail fragment expects from its presenter: attach to a view for a
 * contact id, detach, and own the options menu.
 */
package es.zalnetor.gconnect.contacts.detail.ui;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/**
 * Presenter for the contact detail view
 */
public interface ContactDetailPresenter {
    void onViewCreated(ContactDetailView view, long contactId);

    void onViewDestroyed();

    boolean hasOptionsMenu();

    void onCreateOptionsMenu(Menu menu, MenuInflater inflater);

    boolean onOptionsItemSelected(MenuItem menuItem);
}
