/*
 * Pairs a ContactListPage with a LitePromotionPoi of its own and binds the lite promotion banner
 * onto the page's inflated view. The pager adapter calls bindPromotion after inflating each page,
 * passing the listener that reports dismissals.
 */
package es.zalnetor.gconnect.contacts.list.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.lite.invitation.PoiPreferences;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;

public final class ContactListPageItem {

    private final ContactListPage page;
    /**
     * Created per item in the constructor, so each page holds separate promotion state.
     */
    private final LitePromotionPoi promotion;
    private final UserProfileStore preferences;

    public ContactListPageItem(ContactListPage page, PoiPreferences poiPreferences, UserProfileStore preferences) {
        this.page = page;
        this.preferences = preferences;
        promotion = new LitePromotionPoi(poiPreferences, preferences);
    }

    public ContactListPage getPage() {
        return page;
    }

    public void bindPromotion(View pageView, LitePromotionPoi.PromotionDismissListener listener) {
        // The banner is bound only for lite profiles, and only when the page layout contains
        // promotion_banner. Otherwise the page is left untouched.
        if (preferences.isLite()) {
            View promoView = ButterKnife.findById(pageView, R.id.promotion_banner);
            if (promoView != null) {
                TextView text = ButterKnife.findById(pageView, R.id.promotion_banner_text);
                text.setText(page.getPromoTextRes());
                // The enum constant's name, such as "TU" or "ALL", identifies this page to the
                // promotion.
                promotion.show(promoView, page.name(), listener);
            }
        }
    }

}
