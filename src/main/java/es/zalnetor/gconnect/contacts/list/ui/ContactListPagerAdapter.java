/*
 * Builds ViewPager pages from ContactListPageItems. Each instantiateItem inflates the page layout,
 * adds it to the container, attaches a new ContactListAdapter carrying the current selection
 * listener, and binds the lite promotion. A page's view is its own key, matched by identity in
 * isViewFromObject. Promotion dismissals go through PromotionRefreshBridge to the current
 * refresher, which defaults to a no-op. setSelection must come before pages are created, because
 * each list adapter takes the listener only once.
 */
package es.zalnetor.gconnect.contacts.list.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import es.zalnetor.gconnect.platform.ui.listener.ItemEventListener;

import java.util.List;

public final class ContactListPagerAdapter extends PagerAdapter {

    private final Context context;
    private final AvatarBuilderFactory avatarLoader;
    private final List<ContactListPageItem> pages;
    /**
     * Package-private so PromotionRefreshBridge can read it on each dismissal; setRefresher and
     * resetSelection never leave it null.
     */
    PageRefresher refresher = PageRefresher.DEFAULT;
    private final LitePromotionPoi.PromotionDismissListener promotionCallback;
    private ItemEventListener selection;

    public ContactListPagerAdapter(Context context, AvatarBuilderFactory avatarLoader, List<ContactListPageItem> pages) {
        // The bridge keeps this adapter and reads its refresher when a banner is dismissed, so
        // later setRefresher calls reach pages that are already bound.
        this.promotionCallback = PromotionRefreshBridge.create(this);
        this.context = context;
        this.avatarLoader = avatarLoader;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup parent, int position) {
        ContactListPageItem item = pages.get(position);
        ViewGroup pageView = (ViewGroup) LayoutInflater.from(context).
                inflate(item.getPage().getLayoutRes(), parent, false);
        // An index past the child count cannot be inserted at, so the page is appended instead.
        // Example: with 1 child, position 2 is appended and position 1 is inserted at index 1.
        if (position > parent.getChildCount()) {
            parent.addView(pageView);
        } else {
            parent.addView(pageView, position);
        }
        RecyclerView listView = ButterKnife.findById(pageView, item.getPage().getListRes());
        // A new adapter per page, not kept here; it starts with the ALL-tab state set in its own
        // constructor.
        ContactListAdapter adapter = new ContactListAdapter(avatarLoader);
        // The listener is copied now, so later setSelection or resetSelection calls do not reach
        // pages already created.
        adapter.setSelection(selection);
        listView.setLayoutManager(new LinearLayoutManager(listView.getContext(), LinearLayoutManager.VERTICAL, false));
        listView.setAdapter(adapter);
        item.bindPromotion(pageView, promotionCallback);
        return pageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        // The object is the page view that instantiateItem returned.
        container.removeView((View) view);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        ContactListPageItem item = pages.get(position);
        return context.getString(item.getPage().getTitleRes());
    }

    public void setRefresher(PageRefresher refresher) {
        // Null maps to the no-op default so the bridge can call refresh without a null check.
        this.refresher = refresher == null ? PageRefresher.DEFAULT : refresher;
    }

    /**
     * Only adapters created after this call get the EMPTY listener; existing pages keep theirs.
     */
    public void resetSelection() {
        selection = ItemEventListener.EMPTY;
        refresher = PageRefresher.DEFAULT;
    }

    public void setSelection(ItemEventListener selection) {
        this.selection = selection;
    }

    public interface PageRefresher {
        /**
         * Shared no-op singleton used as the initial and fallback refresher.
         */
        PageRefresher DEFAULT = NoOpPageRefresher.getInstance();

        void refresh();
    }
}
