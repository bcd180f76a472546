package es.zalnetor.gconnect.contacts.list.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import es.zalnetor.gconnect.lite.invitation.PoiPreferences;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;

public final class ContactListPageFactory {

    private final PoiPreferences poiPreferences;
    private final UserProfileStore preferences;

    @Inject
    public ContactListPageFactory(PoiPreferences poiPreferences, UserProfileStore preferences) {
        this.poiPreferences = poiPreferences;
        this.preferences = preferences;
    }

    /**
     * List order is tab order. Lite profiles get FAVORITE, TU, ALL; others get FAVORITE, ALL.
     * Every call builds new items, so promotion state is never shared between calls.
     */
    public List<ContactListPageItem> createPages() {
        List<ContactListPage> pageList;
        if (preferences.isLite()) {
            pageList = Arrays.asList(ContactListPage.FAVORITE, ContactListPage.TU, ContactListPage.ALL);
        } else {
            pageList = Arrays.asList(ContactListPage.FAVORITE, ContactListPage.ALL);
        }
        List<ContactListPageItem> pages = new ArrayList<>(pageList.size());
        for (ContactListPage page : pageList) {
            pages.add(new ContactListPageItem(page, poiPreferences, preferences));
        }
        return pages;
    }

}
