/*
 * Describes each contact-list tab: the page layout, the tab title string, the RecyclerView id
 * inside that layout, the promotion banner text and the ContactListState.Tab it shows. The pager
 * adapter reads these to inflate pages and titles, and ContactListPageItem uses the promotion text
 * and the constant's name when binding the lite banner.
 */
package es.zalnetor.gconnect.contacts.list.ui;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.list.load.ContactListState;

public enum ContactListPage {

    /**
     * FAVORITE passes 0 as its promotion text, so it has no banner text; bindPromotion would only
     * use it if this layout contained promotion_banner.
     */
    FAVORITE(R.layout.contact_list_page_favorite, R.string.contact_filter_favorites,
            R.id.contact_list_favorite_list, 0, ContactListState.Tab.FAVORITE),
    TU(R.layout.contact_list_page_onnet, R.string.contact_filter_onnet,
            R.id.contact_list_onnet_list, R.string.lite_promotion_onnet_contacts_calls_poi_text_message,
            ContactListState.Tab.TU),
    ALL(R.layout.contact_list_page_all, R.string.contact_filter_all,
            R.id.contact_list_all_list, R.string.lite_promotion_all_contacts_calls_poi_text_message,
            ContactListState.Tab.ALL);

    private final int layoutRes;
    private final int titleRes;
    private final int listRes;
    /**
     * String resource shown in the promotion banner; 0 for FAVORITE.
     */
    private final int promoTextRes;
    /**
     * Tab value naming which contact list this page shows.
     */
    private final ContactListState.Tab filterType;

    ContactListPage(int layoutRes, int titleRes, int listRes, int promoTextRes, ContactListState.Tab filterType) {
        this.layoutRes = layoutRes;
        this.titleRes = titleRes;
        this.listRes = listRes;
        this.promoTextRes = promoTextRes;
        this.filterType = filterType;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getListRes() {
        return listRes;
    }

    public int getPromoTextRes() {
        return promoTextRes;
    }

    public ContactListState.Tab getFilterType() {
        return filterType;
    }
}
