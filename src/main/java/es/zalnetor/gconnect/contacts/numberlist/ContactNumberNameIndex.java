package es.zalnetor.gconnect.contacts.numberlist;

import android.util.SparseArray;

/** Marks the list positions where a new contact starts, in a {@link SparseArray}. */
public final class ContactNumberNameIndex {

    /** Mapping of list position to header marker. */
    private final SparseArray<String> names;

    /**
     * Empty index: no position is marked.
     */
    public ContactNumberNameIndex() {
        this(new SparseArray<String>());
    }

    /**
     * Keeps the given array by reference, so later changes by the caller show through getNames().
     */
    public ContactNumberNameIndex(SparseArray<String> names) {
        this.names = names;
    }

    public SparseArray<String> getNames() {
        return names;
    }
}
