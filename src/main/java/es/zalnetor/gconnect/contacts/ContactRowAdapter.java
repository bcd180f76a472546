/*
 * Fills a ListView with ContactInfo rows. Row views come from ContactDetailRowViewFactory instead
 * of a layout resource, and a recycled row is reused as is. ContactRowBinder fills every row on
 * each call, using the compact flag given at construction. The click delegate is attached only
 * when a row view is first created.
 */
package es.zalnetor.gconnect.contacts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import es.zalnetor.gconnect.contacts.detail.ContactRowBinder;
import es.zalnetor.gconnect.contacts.detail.ui.ContactDetailView;
import es.zalnetor.gconnect.contacts.detail.ui.contactrow.ContactDetailRowView;
import es.zalnetor.gconnect.contacts.detail.ui.contactrow.ContactDetailRowViewFactory;
import es.zalnetor.gconnect.model.ContactInfo;

import java.util.List;

/**
 * Adapter for rendering ContactInfo Rows in a ListView
 *
 */
public final class ContactRowAdapter extends ArrayAdapter<ContactInfo> {

    private final ContactDetailRowViewFactory rowViewFactory;
    private final ContactRowBinder rowBinder;
    private final boolean compactMode;
    private final ContactDetailView.Listener delegate;

    public ContactRowAdapter(Context context, ContactDetailRowViewFactory rowViewFactory,
                             List<ContactInfo> contacts, boolean compactMenu, ContactDetailView.Listener delegate) {
        // The resource id is 0 because getView builds its own rows and never asks the superclass
        // to inflate one.
        super(context, 0, contacts);
        this.rowViewFactory = rowViewFactory;
        this.rowBinder = new ContactRowBinder(context);
        this.compactMode = compactMenu;
        this.delegate = delegate;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Only newly created rows get the delegate; a recycled convertView already had it set when
        // it was created.
        if (row == null) {
            Context context = getContext();
            ContactDetailRowView rowView = rowViewFactory.createRowView(context);
            row = rowView;
            rowView.setDelegate(delegate);
        }

        ContactInfo contact = getItem(position);
        // Binding runs on every call, new or recycled, because a recycled row still shows whatever
        // contact it last held.
        rowBinder.bindRow(row, contact, compactMode);

        return row;
    }
}
