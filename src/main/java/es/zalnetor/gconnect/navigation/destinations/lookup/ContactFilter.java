/*
 * Maps a label to a filter: only a case-insensitive match of contacts gives ALL_CONTACTS, while
 * null, empty or any other label gives EMPTY.
 */
package es.zalnetor.gconnect.navigation.destinations.lookup;

import android.text.TextUtils;

public enum ContactFilter {
    EMPTY("empty"), ALL_CONTACTS("contacts");

    private String label;

    ContactFilter(String label) {
        this.label = label;
    }

    public static ContactFilter fromLabel(String label) {
        if(!TextUtils.isEmpty(label) && ALL_CONTACTS.label.equalsIgnoreCase(label) ) {
            return ALL_CONTACTS;
        }

        return EMPTY;
    }
}
