/*
 * Holds the section headers for a contact list as a sparse map from list position to section key,
 * plus the rule that turns one name into its key. Positions with no entry belong to the nearest
 * earlier section.
 */
package es.zalnetor.gconnect.contacts.list;

import android.text.TextUtils;
import android.util.SparseArray;

import es.zalnetor.gconnect.util.StringHelper;

/**
 * Contains the list of the first appearance of a string section in the alphabet for a list of
 * strings.
 */
public final class SectionIndex {

    /**
     * Keys are list positions where a section starts; it is null-free only for keys that were put.
     */
    private final SparseArray<String> sections;

    private final StringHelper transliterator = new StringHelper();

    public SectionIndex() {
        this(new SparseArray<String>());
    }

    public SectionIndex(SparseArray<String> sections) {
        this.sections = sections;
    }

    public final SparseArray<String> getSections() {
        return sections;
    }

    /**
     * Gives null for any position that does not start a section.
     */
    public final String getSection(int position) {
        return sections.get(position);
    }

    /**
     * Uses the first character, uppercased, then sends it through removeDiacritics; every
     * character that is still not an ASCII letter becomes "#". For example "3com" gives "#", and a
     * null or empty name gives a single space.
     */
    public final String toSectionKey(String name) {
        String key;
        if (!TextUtils.isEmpty(name)) {
            key = name.toUpperCase().substring(0, 1);
            key = transliterator.removeDiacritics(key);
            key = key.replaceAll("[^A-Za-z]", "#");
        } else {
            key = " ";
        }
        return key;
    }
}
