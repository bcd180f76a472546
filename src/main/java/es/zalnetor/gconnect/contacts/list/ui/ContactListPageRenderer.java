package es.zalnetor.gconnect.contacts.list.ui;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.list.load.ContactListState;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.platform.ui.views.ConnectTextView;

import java.util.List;

/**
 * UI Class that updates the contact list elements based on {@link ContactListState}. If the view
 * hierarchy of the contact list fragment changes, this class should be updated accordingly.
 */
public class ContactListPageRenderer {

    /**
     * Defaults to FAVORITE until the page change listener sets it. getContactAt reads rows from
     * this tab's list.
     */
    private ContactListState.Tab currentTab = ContactListState.Tab.FAVORITE;
    private PageRendererListener listener = PageRendererListener.NONE;
    private ViewPager viewPager;
    /**
     * EMPTY lets reset run before any render without a null check.
     */
    private Unbinder unbinder = Unbinder.EMPTY;

    @BindView(R.id.contact_list_onnet_progressbar)
    ProgressBar onnetProgress;
    @BindView(R.id.contact_list_all_progressbar)
    ProgressBar allProgress;
    @BindView(R.id.contact_list_onnet_list)
    RecyclerView onnet;
    @BindView(R.id.empty_onnet_contacts)
    LinearLayout emptyOnnetContactsView;
    @BindView(R.id.contact_list_all_empty_text)
    ConnectTextView allEmptyText;
    @BindView(R.id.contact_list_favorite_list)
    RecyclerView favorites;
    @BindView(R.id.contact_list_all_list)
    RecyclerView all;
    @BindView(R.id.contact_list_favorite_empty_text)
    ConnectTextView favoriteEmptyText;
    @BindView(R.id.contact_list_favorite_progressbar)
    ProgressBar favoriteProgress;

    /**
     * Sets the view pager the fragment is using.
     *
     * @param pager A ViewPager the pages are on.
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
    }

    /**
     * Setter for the listener that's notified when the all contacts tab is selected.
     *
     * @param pageRendererListener The PageRendererListener being notified.
     */
    public void setListener(PageRendererListener pageRendererListener) {
        listener = pageRendererListener == null ? PageRendererListener.NONE : pageRendererListener;
    }

    /**
     * Release all views and clear the list adapters.
     */
    public void reset() {
        listener = PageRendererListener.NONE;
        clearAdapter(favorites);
        clearAdapter(all);
        clearAdapter(onnet);
        unbinder.unbind();
        unbinder = Unbinder.EMPTY;
    }

    /**
     * Set the contact list state.
     *
     * @param state list to be shown in the page.
     */
    public void render(ContactListState state) {
        // favorites is a required binding, so null here means the views are unbound. This happens
        // before the first render and after reset. The binding needs setViewPager to have run.
        if (favorites == null) {
            unbinder = ButterKnife.bind(this, viewPager);
        }
        // Each list must already hold a ContactListAdapter; if it has none, the call below throws.
        ContactListAdapter adapter = adapterFor(state.getTab());
        adapter.setContactList(state);
        progressBarFor(state.getTab()).setVisibility(View.GONE);
        View emptySection = emptySectionFor(state.getTab());
        List<ContactInfo> contacts = state.getItems();
        // Only the onnet empty view is an optional binding, so it alone can be null here.
        if (emptySection != null) {
            // The tab's empty section is shown only when the state has zero contacts.
            emptySection.setVisibility(contacts.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Set the current tab being shown.
     *
     * @param tab The current Tab being shown.
     */
    public void setCurrentTab(ContactListState.Tab tab) {
        currentTab = tab;
    }

    /**
     * Get the current tab being rendered.
     *
     * @return The current tab being rendered.
     */
    public ContactListState.Tab getCurrentTab() {
        return currentTab;
    }

    private ContactListAdapter adapterFor(ContactListState.Tab tab) {
        RecyclerView adapterHolder;
        // Any tab other than ALL or FAVORITE maps to the onnet views; the two helpers below follow
        // the same rule.
        switch (tab) {
            case ALL:
                adapterHolder = all;
                break;
            case FAVORITE:
                adapterHolder = favorites;
                break;
            default:
                adapterHolder = onnet;
                break;
        }
        return (ContactListAdapter) adapterHolder.getAdapter();
    }

    private View emptySectionFor(ContactListState.Tab tab) {
        View section;
        switch (tab) {
            case ALL:
                section = allEmptyText;
                break;
            case FAVORITE:
                section = favoriteEmptyText;
                break;
            default:
                section = emptyOnnetContactsView;
                break;
        }
        return section;
    }

    private ProgressBar progressBarFor(ContactListState.Tab tab) {
        ProgressBar progressBar;
        switch (tab) {
            case ALL:
                progressBar = allProgress;
                break;
            case FAVORITE:
                progressBar = favoriteProgress;
                break;
            default:
                progressBar = onnetProgress;
                break;
        }
        return progressBar;
    }

    /**
     * Get the contact that's in a point of the list.
     *
     * @param position The position of the contact in the list being rendered.
     * @return The selected ContactInfo.
     */
    public ContactInfo getContactAt(int position) {
        ContactListAdapter adapter = adapterFor(currentTab);
        return adapter.getContact(position);
    }

    /**
     * Switch to the all contacts tab.
     */
    @Optional @OnClick(R.id.all_contacts_button)
    public void navigateToAllContactsTab() {
        // The page index is the Tab ordinal, which matches selectTab in the decorator.
        viewPager.setCurrentItem(ContactListState.Tab.ALL.ordinal());
        listener.onAllContactsSelected();
    }

    /**
     * Does nothing for a list that is unbound or has no adapter yet, so reset can run in any
     * state.
     */
    private static void clearAdapter(RecyclerView list) {
        if (list == null || list.getAdapter() == null) {
            return;
        }
        ContactListAdapter adapter = ((ContactListAdapter) list.getAdapter());

        if (adapter != null) {
            adapter.clearFilter();
        }
    }

    public interface PageRendererListener {

        void onAllContactsSelected();

        PageRendererListener NONE = NoOpPageRenderer.getInstance();
    }

}
