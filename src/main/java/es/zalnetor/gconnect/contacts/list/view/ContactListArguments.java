/*
 * Reads the contact list page from the screen's argument bundle, giving -1 when there is no bundle
 * or no page entry so the loader falls back to the saved tab.
 */
package es.zalnetor.gconnect.contacts.list.view;

import android.os.Bundle;

public final class ContactListArguments {

    private final Bundle bundle;

    private ContactListArguments(Bundle bundle) {
        this.bundle = bundle;
    }

    public static ContactListArguments from(Bundle bundle) {
        return new ContactListArguments(bundle);
    }

    public final int getPage() {
        if (bundle != null) {
            return bundle.getInt("es.zalnetor.gconnect.extra.CONTACT_LIST_PAGE", -1);
        }
        return -1;
    }
}
