/*
 * Keeps the parent's builder state and extras and overrides only the two hooks, so getOptions
 * produces an insert-or-edit intent with the single-contact item type.
 */
package es.zalnetor.gconnect.navigation.builders;

import android.content.Intent;
import android.provider.ContactsContract;

import es.zalnetor.gconnect.navigation.contracts.ContactInsertDestination;

public final class AddOrEditContactDestinationImpl extends AddContactDestinationImpl implements ContactInsertDestination {

    @Override
    protected final String getAction() {
        return Intent.ACTION_INSERT_OR_EDIT;
    }

    @Override
    protected final String getMimeType() {
        return ContactsContract.Contacts.CONTENT_ITEM_TYPE;
    }
}
