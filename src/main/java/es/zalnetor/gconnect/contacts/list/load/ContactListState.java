/*
 * Immutable-by-reference snapshot of the contact list screen: which tab is shown, the search
 * query, the loaded contacts and their section index. The same type serves as the use case's
 * request, with empty items, and as its result.
 */
package es.zalnetor.gconnect.contacts.list.load;

import es.zalnetor.gconnect.contacts.list.SectionIndex;
import es.zalnetor.gconnect.model.ContactInfo;

import java.util.ArrayList;
import java.util.List;

public final class ContactListState {

    private final List<ContactInfo> items;
    private final SectionIndex sections;
    private final String query;
    private final Tab tab;

    public ContactListState(Tab tab, String query) {
        // Request form: an empty list and empty index, filled in by ContactListUseCase.
        this(new ArrayList<ContactInfo>(), new SectionIndex(), tab, query);
    }

    public ContactListState(List<ContactInfo> items, SectionIndex sections, Tab tab,
            String query) {
        this.items = items;
        this.sections = sections;
        this.tab = tab;
        this.query = query;
    }

    public final List<ContactInfo> getItems() {
        return items;
    }

    public final SectionIndex getSections() {
        return sections;
    }

    public final Tab getTab() {
        return tab;
    }

    public final String getQuery() {
        return query;
    }

    /**
     * Mutates the shared list in place, so every holder of this state sees it emptied.
     */
    public final void clearItems() {
        items.clear();
    }

    /**
     * Ordinals are what the preferences and page arguments store, so reordering these values
     * changes saved selections.
     */
    public enum Tab {
        FAVORITE, TU, ALL
    }
}
