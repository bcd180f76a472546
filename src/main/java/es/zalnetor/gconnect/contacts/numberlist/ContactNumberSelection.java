package es.zalnetor.gconnect.contacts.numberlist;

import android.util.SparseArray;

import es.zalnetor.gconnect.contacts.list.SectionIndex;
import es.zalnetor.gconnect.model.ContactInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Model data for ContactNumberList.
 *
 */
public final class ContactNumberSelection {
    /**
     * Shared instance with mutable selection state; calling setSelected or setInvited on it
     * affects every holder.
     */
    public static final ContactNumberSelection EMPTY = new ContactNumberSelection(Collections.<ContactInfo>emptyList(), new SectionIndex(), new ContactNumberNameIndex());
    /** Contacts listed */
    private final List<ContactInfo> contacts;
    /** Section index of the contacts */
    private final SectionIndex source;
    /** Positions where a new contact starts */
    private final ContactNumberNameIndex nameIndex;
    /** Sparse array with section name for list headers */
    private SparseArray<String> labels;
    /** Sparse array with section name at each section start position */
    private SparseArray<String> names;
    /** List as array for SectionIndexer to use. */
    private String[] sections;
    /** Selected numbers. */
    private Set<String> selected = new HashSet<>();
    /** Already invited correspondent numbers. */
    private Set<String> invited = new HashSet<>();
    /** Links number to UUID */
    private Map<String, Long> uuidByNumber = new HashMap<>();
    /**
     * Uuids for {@link #selected} numbers. Map allows finding at least one uuid equal to target if selection is on views
     * for the same user.
     */
    private Map<String, Long> selectedUuids = new HashMap<>();
    /**
     * Uuids for {@link #invited} numbers. Map allows finding at least one uuid equal to target if selection is on views
     * for the same user.
     */
    private Map<String, Long> invitedUuids = new HashMap<>();

    public ContactNumberSelection(List<ContactInfo> contacts, SectionIndex source,
                                  ContactNumberNameIndex nameIndex) {
        this.contacts = contacts;
        this.source = source;
        this.nameIndex = nameIndex;
        this.selected = new HashSet<>();
        this.invited = new HashSet<>();
        buildLabels();
        indexUuids();
    }

    /** Build sections names. */
    private void buildLabels() {
        // Example: sections at 0 "A" and 3 "B", contact starts at 0, 1 and 3, five contacts. This
        // gives sections ["A","B"] and labels {0:"A", 1:"", 3:"B"}. Only section keys below
        // contacts.size() are copied into sections.
        names = source.getSections();
        SparseArray<String> contactNames = nameIndex.getNames();
        labels = new SparseArray<>();
        sections = new String[names.size()];
        int j = 0;
        for (int i = 0; i < contacts.size(); i++) {
            String name = names.get(i);
            if (name != null) {
                labels.put(i, name);
                sections[j] = name;
                j++;
            } else if (contactNames.get(i) != null) {
                labels.put(i, "");
            }
        }
    }

    /** Toggle selection state of numbers */
    public void toggleSelection(String number) {
        // Invited numbers cannot be toggled.
        if (!invited.contains(number)) {
            if (selected.contains(number)) {
                selected.remove(number);
                selectedUuids.remove(number);
            } else {
                selected.add(number);
                // The stored uuid is null when the number is not in the contact list.
                selectedUuids.put(number, uuidByNumber.get(number));
            }
        }
    }

    /** Create a map for finding uuid by item number. */
    private void indexUuids() {
        for (ContactInfo contact : contacts) {
            // Keyed by normalized number. If two contacts share a number, the later contact's uuid
            // wins.
            uuidByNumber.put(contact.getNumber().getNormalized(), contact.getUuid());
        }
    }

    /** Copy selected uuids map for a set of numbers */
    private void copyUuids(Set<String> numbers, Map<String, Long> target) {
        for (String number : numbers) {
            target.put(number, uuidByNumber.get(number));
        }
    }

    /** @return contact list. */
    public List<ContactInfo> getContacts() {
        return contacts;
    }

    /** @return selected contact numbers. */
    public Set<String> getSelected() {
        return selected;
    }

    /** @return whether a contact is selected. */
    public boolean isSelected(String number) {
        // Invited numbers count as selected for display.
        return selected.contains(number) || invited.contains(number);
    }

    /** @return whether a contact can be selected. */
    public boolean isSelectable(String number) {
        return !invited.contains(number);
    }

    public void setSelected(Set<String> selected) {
        // Keeps the caller's set by reference. It adds to selectedUuids without clearing entries
        // already there.
        this.selected = selected;
        copyUuids(selected, selectedUuids);
    }

    public void setInvited(Set<String> invited) {
        this.invited = invited;
        // Invited uuids also go into selectedUuids, so isUuidSelected() is true for invited
        // contacts.
        copyUuids(invited, selectedUuids);
        copyUuids(invited, invitedUuids);
    }

    /** @return the number of selected and invited numbers */
    public int getSelectedCount() {
        // A number in both sets is counted twice.
        return selected.size() + invited.size();
    }

    // ----- SectionIndexer, ContactNumberList
    /**
     * @return Array of section names.
     */
    public Object[] getSections() {
        return sections;
    }

    /**
     * Maps a fastscroller section index to a list position.
     */
    public int getPositionForSection(int sectionIndex) {
        return names.keyAt(sectionIndex);
    }

    /**
     * Maps a list position to a fastscroller section index.
     */
    public int getSectionForPosition(int position) {
        // Returns the exact section when position starts one, otherwise the section before it.
        // With section starts 0, 3, 7, position 3 gives 1 and position 5 gives 1.
        int section = Math.max(names.size() - 1, 0);
        for (int i = 0; i < names.size(); i++) {
            if (names.keyAt(i) == position) {
                section = i;
                break;
            } else if (names.keyAt(i) > position) {
                section = Math.max(i - 1, 0);
                break;
            }
        }
        return section;
    }

    /** @return label de una sección. */
    public String getLabel(int position) {
        return labels.get(position);
    }

    /** @return number of labels. */
    public int getCount() {
        return labels.size();
    }

    /** @return start position of a section. */
    public int getSectionStart(int s) {
        // Clamps s into [0, labels - 1]; with 4 labels, s = 10 reads keyAt(3).
        s = Math.min(s, labels.size()-1);
        s = Math.max(s, 0);
        return labels.keyAt(s);
    }

    /**
     * @return Whether the uuid is among selected items.
     */
    public boolean isUuidSelected(Long uuid) {
        // Linear scan over values. It is true if any number of that contact is selected, which
        // lets a header reflect selections made on any of its rows.
        return selectedUuids.containsValue(uuid);
    }

    /**
     * @return Whether the uuid is among invited items.
     */
    public boolean isUuidInvited(Long uuid) {
        return invitedUuids.containsValue(uuid);
    }

}
