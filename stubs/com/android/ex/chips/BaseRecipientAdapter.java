// Stand-in for the AOSP chips library's BaseRecipientAdapter (not served): suggests the phone
// numbers of the address book whose contact or number matches what is typed.
package com.android.ex.chips;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaseRecipientAdapter extends BaseAdapter implements Filterable {

    public static final int QUERY_TYPE_PHONE = 1;

    private static final String[] PROJECTION = {
            Phone.DISPLAY_NAME, Phone.NUMBER, Phone.TYPE, Phone.LABEL, Phone.CONTACT_ID, Phone.PHOTO_THUMBNAIL_URI};

    private final Context context;
    private final int queryMode;
    private boolean showMobileOnly;
    private DropdownChipLayouter dropdownChipLayouter;
    private List<RecipientEntry> entries = Collections.emptyList();
    private String constraint;

    public BaseRecipientAdapter(int queryMode, Context context) {
        this.queryMode = queryMode;
        this.context = context;
    }

    public void setShowMobileOnly(boolean showMobileOnly) {
        this.showMobileOnly = showMobileOnly;
    }

    public void setDropdownChipLayouter(DropdownChipLayouter dropdownChipLayouter) {
        this.dropdownChipLayouter = dropdownChipLayouter;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public RecipientEntry getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return dropdownChipLayouter.bindView(convertView, parent, getItem(position), position, 0, constraint);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                FilterResults results = new FilterResults();
                List<RecipientEntry> found = TextUtils.isEmpty(text) ? Collections.<RecipientEntry>emptyList() : query(text.toString());
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence text, FilterResults results) {
                constraint = text == null ? null : text.toString();
                entries = results.values == null ? Collections.<RecipientEntry>emptyList() : (List<RecipientEntry>) results.values;
                if (entries.isEmpty()) {
                    notifyDataSetInvalidated();
                } else {
                    notifyDataSetChanged();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return ((RecipientEntry) resultValue).getDestination();
            }
        };
    }

    private List<RecipientEntry> query(String text) {
        List<RecipientEntry> found = new ArrayList<>();
        if (queryMode != QUERY_TYPE_PHONE) {
            return found;
        }
        Uri uri = Uri.withAppendedPath(Phone.CONTENT_FILTER_URI, Uri.encode(text));
        Cursor cursor = context.getContentResolver().query(uri, PROJECTION,
                showMobileOnly ? Phone.TYPE + "=?" : null,
                showMobileOnly ? new String[]{String.valueOf(Phone.TYPE_MOBILE)} : null,
                Phone.CONTACT_ID);
        if (cursor == null) {
            return found;
        }
        try {
            long lastContact = -1;
            while (cursor.moveToNext()) {
                long contactId = cursor.getLong(4);
                String label = Phone.getTypeLabel(context.getResources(), cursor.getInt(2), cursor.getString(3)).toString();
                String photo = cursor.getString(5);
                found.add(new RecipientEntry(cursor.getString(0), cursor.getString(1), label, contactId,
                        photo == null ? ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId) : Uri.parse(photo),
                        contactId != lastContact));
                lastContact = contactId;
            }
        } finally {
            cursor.close();
        }
        return found;
    }
}
