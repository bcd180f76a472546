/*
 * Walks a contact list once and records where each run of names with the same first-letter key
 * begins, producing a SectionIndex. Keys follow the same shape as SectionIndex.toSectionKey: an
 * uppercased first letter, "#" for non-letters, or a space for empty names. The collator decides
 * when two neighbouring keys count as the same section.
 */
package es.zalnetor.gconnect.contacts.list;

import android.text.TextUtils;
import android.util.SparseArray;

import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.util.StringHelper;

import java.text.Collator;
import java.util.List;

public final class SectionIndexBuilder {

    /**
     * Primary strength makes the comparison ignore case and accent differences between keys.
     */
    private Collator collator = Collator.getInstance();
    /**
     * Replaced on every buildIndex call, so each returned index owns its own map.
     */
    private SparseArray<String> sections;

    private final StringHelper transliterator;

    public SectionIndexBuilder() {
        collator.setStrength(Collator.PRIMARY);
        transliterator = new StringHelper();
    }

    public final SectionIndex buildIndex(List<ContactInfo> contacts) {
        sections = new SparseArray<>();
        // Starting value for the previous key; the first contact opens a section unless the
        // collator judges its key equal to this value.
        String sectionName = "\u2605";
        // A null list yields an empty index rather than an exception.
        if (contacts != null) {
            for (int i = 0, total = contacts.size(); i < total; i++) {
                String string = contacts.get(i).getName();
                String section = " ";
                if (!TextUtils.isEmpty(string)) {
                    section = string.substring(0, 1).toUpperCase();
                    char firstChar = section.charAt(0);
                    // Only characters outside 'A'..'Z' (65..90) go through removeDiacritics and
                    // the "#" replacement; plain uppercase ASCII letters are used as they are.
                    if (firstChar < 65 || firstChar > 90) {
                        section = transliterator.removeDiacritics(section);
                        section = section.replaceAll("[^A-Za-z]", "#");
                    }
                }
                // A section is recorded only when the key differs from the previous one, so names
                // "Ana", "Bea", "bob" give {0:"A", 1:"B"}; an ungrouped list would record the same
                // key again.
                if (collator.compare(section, sectionName) != 0) {
                    sectionName = section;
                    sections.put(i, sectionName);
                }
            }
        }
        return new SectionIndex(sections);
    }
}
