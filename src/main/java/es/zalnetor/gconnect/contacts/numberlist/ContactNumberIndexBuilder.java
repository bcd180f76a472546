package es.zalnetor.gconnect.contacts.numberlist;

import android.util.SparseArray;

import es.zalnetor.gconnect.model.ContactInfo;

import java.text.Collator;
import java.util.List;

/**
 * Builds a {@link ContactNumberNameIndex}
 */
public final class ContactNumberIndexBuilder {

    private Collator collator;

    /** Positions at which a header is shown. */
    private SparseArray<String> names;

    public ContactNumberIndexBuilder() {
        collator = Collator.getInstance();
        collator.setStrength(Collator.PRIMARY);
    }

    /**
     * Build the index from the list of contacts.
     *
     * @param contacts A list of contacts.
     */
    public ContactNumberNameIndex buildIndex(List<ContactInfo> contacts) {
        // A new array on each call, so an index returned earlier is not changed.
        names = new SparseArray<>();
        // A null list yields an empty index.
        if (contacts != null) {
            final int count = contacts.size();
            // -1 as the start value means position 0 is marked unless its uuid is -1. Only
            // adjacent repeats collapse: uuids 5,5,7,5 mark positions 0, 2 and 3.
            long lastUuid = -1;
            for (int i = 0; i < count; i++) {
                ContactInfo contact = contacts.get(i);
                long uuid = contact.getUuid();
                // Only display section name for the first instance of a uuid
                if (uuid != lastUuid) {
                    // ContactNumberSelection only checks that the key is present; the value is not
                    // read.
                    names.put(i, "");
                } else {
                    uuid = lastUuid;
                }
                lastUuid = uuid;
            }
        }
        return new ContactNumberNameIndex(names);

    }

}
