/*
 * Binds the contact list's pager, tabs, toolbar and add button, and turns UI events into calls on
 * a presenter listener. setListener wires the pager adapter, tab layout, search menu and
 * listeners. Tab changes, row clicks, search text, page refreshes and the add button then all call
 * the current presenter, which is Listener.EMPTY until it is set and again after unbindViews.
 * Rendering and row lookup go through the shared ContactListPageRenderer, which also records the
 * current tab. Expanding search hides the button and tabs and fades the toolbar background;
 * collapsing restores them and clears the search text.
 */
package es.zalnetor.gconnect.contacts.list.ui;

import android.animation.LayoutTransition;
import android.graphics.drawable.TransitionDrawable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.binding.ButterKnifeHolder;
import es.zalnetor.gconnect.contacts.list.load.ContactListState;
import es.zalnetor.gconnect.contacts.list.view.ContactListView;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.platform.ui.listener.EmptyItemEventListener;
import es.zalnetor.gconnect.platform.ui.listener.ForwardingItemEventListener;
import es.zalnetor.gconnect.platform.ui.listener.ItemEventListener;

import java.util.List;

/**
 * Contact list decorator that handles UI elements directly.
 */
public class ContactListDecorator extends ButterKnifeHolder implements ContactListView {

    /**
     * These five fields are filled by the generated view binding in bindViews and set to null
     * again on unbind.
     */
    @BindView(R.id.viewpager) ViewPager viewPager;
    @BindView(R.id.toolbar_wrapper) AppBarLayout appBarLayout;
    @BindView(R.id.tabs) TabLayout tabs;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.fab) FloatingActionButton fab;

    /**
     * Starts as EMPTY, and unbindViews resets it to EMPTY, so the listeners below can call it before
     * setListener or after dismissal without null checks.
     */
    ContactListView.Listener presenter = ContactListView.Listener.EMPTY;
    private MenuItem searchMenuItem;
    private final ContactListPageRenderer pageRenderer;
    private final ContactListPagerAdapter adapter;
    /**
     * Pager positions in order: item i is the page shown at pager position i, which onPageSelected
     * and selectTab rely on.
     */
    private final List<ContactListPageItem> tabItems;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override public void onPageScrolled(int position, float offset, int offsetPixels) {}

        // The renderer's current tab is updated first, so that later row clicks and refreshes
        // resolve against the new page. Only ALL, TU and FAVORITE pages notify the presenter; any
        // other page just updates the current tab.
        @Override public void onPageSelected(int i) {
            ContactListPageItem pageItem = tabItems.get(i);
            ContactListPage page = pageItem.getPage();
            pageRenderer.setCurrentTab(page.getFilterType());
            if (ContactListPage.ALL.equals(page)) {
                presenter.onAllSelected();
            }
            if (ContactListPage.TU.equals(page)) {
                presenter.onTuSelected();
            }
            if (ContactListPage.FAVORITE.equals(page)) {
                presenter.onFavoritesSelected();
            }
        }

        @Override public void onPageScrollStateChanged(int i) {}
    };

    /**
     * Row positions are turned into contacts through pageRenderer.getContactAt, which reads the
     * adapter of the renderer's current tab, so that tab must match the page the click came from.
     */
    private final ItemEventListener itemClickListener =
            new ForwardingItemEventListener(new EmptyItemEventListener() {
                @Override public void onItemClicked(int position) {
                    ContactInfo contact = pageRenderer.getContactAt(position);
                    presenter.onContactClicked(contact);
                }
            });

    /**
     * Registered when search collapses. At the start of the next app bar layout transition it
     * resets the toolbar background to its first layer, and it removes itself at the end so it
     * acts on one transition only. The toolbar background must be a TransitionDrawable, or the
     * cast throws.
     */
    private LayoutTransition.TransitionListener toolbarResetListener =
            new LayoutTransition.TransitionListener() {
                @Override
                public void startTransition(LayoutTransition transition, ViewGroup container,
                                            View view, int transitionType) {
                    ((TransitionDrawable) toolbar.getBackground()).resetTransition();
                }

                @Override public void endTransition(LayoutTransition transition,
                                                     ViewGroup container, View view,
                                                     int transitionType) {
                    appBarLayout.getLayoutTransition().removeTransitionListener(toolbarResetListener);
                }
            };

    /**
     * Registered when search expands. When the app bar layout transition ends, it removes itself
     * and starts the toolbar background cross-fade over 800 ms, so the fade begins only after the
     * layout change has finished.
     */
    private LayoutTransition.TransitionListener toolbarFadeListener =
            new LayoutTransition.TransitionListener() {
                @Override public void startTransition(LayoutTransition transition,
                                                       ViewGroup container, View view,
                                                       int transitionType) {}

                @Override public void endTransition(LayoutTransition transition,
                                                     ViewGroup container, View view,
                                                     int transitionType) {
                    appBarLayout.getLayoutTransition().removeTransitionListener(toolbarFadeListener);
                    ((TransitionDrawable) toolbar.getBackground()).startTransition(800);
                }
            };

    /**
     * Submitting a query and each text change both reach the same presenter method, so results
     * filter as the user types; returning true marks the event as handled.
     */
    private final SearchView.OnQueryTextListener searchQueryListener = new SearchView.OnQueryTextListener() {
        @Override public boolean onQueryTextSubmit(String query) {
            presenter.onSearchTextChanged(query);
            return true;
        }

        @Override public boolean onQueryTextChange(String query) {
            presenter.onSearchTextChanged(query);
            return true;
        }
    };

    private final MenuItemCompat.OnActionExpandListener searchExpandListener =
            new MenuItemCompat.OnActionExpandListener() {
        // The fade listener is added before the tabs are hidden, so it is already registered for
        // any layout transition that the visibility change starts. appBarLayout must have a
        // LayoutTransition, since it is used without a null check.
        @Override public boolean onMenuItemActionExpand(MenuItem item) {
            fab.hide();
            appBarLayout.getLayoutTransition().addTransitionListener(toolbarFadeListener);
            tabs.setVisibility(View.GONE);
            return true;
        }

        @Override public boolean onMenuItemActionCollapse(MenuItem item) {
            fab.show();
            appBarLayout.getLayoutTransition().addTransitionListener(toolbarResetListener);
            tabs.setVisibility(View.VISIBLE);
            // Null, not the last query, is sent once search closes.
            presenter.onSearchTextChanged((String) null);
            return true;
        }
    };

    /**
     * When the pager adapter asks for a refresh, the presenter is asked to reload whichever tab
     * the renderer currently records.
     */
    private final ContactListPagerAdapter.PageRefresher refreshListener =
            new ContactListPagerAdapter.PageRefresher() {
                @Override public void refresh() {
                    presenter.onTabSelected(pageRenderer.getCurrentTab());
                }
            };

    /**
     * Built from this decorator and handed to the renderer in setListener.
     */
    private final ContactListPageRenderer.PageRendererListener pageListener =
            ContactListPageRefresher.create(this);

    /**
     * Class constructor.
     *
     * @param pageRenderer The ContactListPageRenderer that renders the state of the contact list.
     * @param adapter The ContactListPagerAdapter that handles the page transitions.
     * @param tabItems The tab list of the current contact list.
     */
    public ContactListDecorator(ContactListPageRenderer pageRenderer,
                                ContactListPagerAdapter adapter,
                                List<ContactListPageItem> tabItems) {
        this.pageRenderer = pageRenderer;
        this.adapter = adapter;
        this.tabItems = tabItems;
    }

    @Override public void bindViews(View view) {
        super.bindViews(view);
        // The renderer keeps the pager and uses it as the root when it binds its own list views on
        // the first render.
        pageRenderer.setViewPager(viewPager);
    }

    /**
     * Order matters. The adapter selection is reset and the presenter is swapped to EMPTY so that
     * late events are dropped. The renderer then clears its list filters and unbinds its views,
     * and only after that does the base class clear this class's view fields.
     */
    @Override public void unbindViews() {
        adapter.resetSelection();
        presenter = Listener.EMPTY;
        pageRenderer.reset();
        super.unbindViews();
    }

    /**
     * Null becomes Listener.EMPTY. The bound views must already be set here, since this method
     * uses viewPager, tabs and toolbar directly.
     */
    @Override public void setListener(Listener presenter) {
        this.presenter = presenter == null ? Listener.EMPTY : presenter;
        pageRenderer.setListener(pageListener);
        adapter.setRefresher(refreshListener);
        adapter.setSelection(itemClickListener);
        // Pages up to three positions away from the current one stay attached, so their lists are
        // not destroyed while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Called after setAdapter so the tab layout builds its tabs from the adapter's pages.
        tabs.setupWithViewPager(viewPager);
        toolbar.inflateMenu(R.menu.material_contacts_menu);
        searchMenuItem = toolbar.getMenu().findItem(R.id.action_search);
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, searchExpandListener);
        // The action view of action_search must be a support SearchView, or this cast throws.
        SearchView searchView =
                (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        String name = searchView.getResources().getString(R.string.contact_search_hint);
        searchView.setQueryHint(name);
        searchView.setOnQueryTextListener(searchQueryListener);
    }

    @Override public void renderState(ContactListState state) {
        pageRenderer.render(state);
    }

    @Override public void selectTab(ContactListState.Tab tab) {
        // The pager holds only this profile's pages (TU only for lite), so the page index is
        // looked up by tab rather than taken from the Tab ordinal.
        for (int i = 0; i < tabItems.size(); i++) {
            // If no item has the tab, the pager stays where it is; if several do, the last match
            // is the one selected.
            if (tabItems.get(i).getPage().getFilterType() == tab) {
                viewPager.setCurrentItem(i);
            }
        }
    }

    /**
     * Wired to the add button's click by the generated view binding.
     */
    @OnClick(R.id.fab) void onAddContact() {
        presenter.onAddContactClicked();
    }

    /**
     * Collapses the search ActionBar, if it is open.
     *
     * @return True if the search bar was open and is now collapsed. False if the search bar wasn't
     * open.
     */
    public boolean collapseSearch() {
        // Before setListener runs there is no menu item, and this returns false.
        boolean collapseSearch = searchMenuItem != null && MenuItemCompat.isActionViewExpanded(searchMenuItem);
        if (collapseSearch) {
            // Collapsing fires searchExpandListener's collapse callback, which shows the button
            // and tabs again and sends null search text.
            MenuItemCompat.collapseActionView(searchMenuItem);
        }
        return collapseSearch;
    }
}
