/*
 * View side of the number picker: it binds the list, progress bar, search field, selection bar,
 * count label and toolbar from the fragment's layout and drives them when the presenter calls.
 * init binds the views and sets up the toolbar. attachListener builds the adapter and wires list
 * clicks and search input to the listener. showContacts, updateSelectedCount and showLimitWarning
 * render the presenter's state. Search mode shows the search field in place of the selection bar,
 * and close leaves through the activity's back handling.
 */
package es.zalnetor.gconnect.contacts.numberlist.ui;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.binding.ButterKnifeHolder;
import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import es.zalnetor.gconnect.contacts.numberlist.ContactNumberAdapter;
import es.zalnetor.gconnect.contacts.numberlist.ContactNumberSelection;
import es.zalnetor.gconnect.contacts.sync.ContactActivityLookup;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.platform.ui.actionbar.ActionBarControl;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;

import javax.inject.Inject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Shows a list of normalized phonenumbers,
 * letting a user pick some to confirm them as a destination number or participant.
 */
public class ContactNumberListUserDecorator extends ButterKnifeHolder implements ContactNumberListView {

    /**
     * Created in attachListener and null until then, so updateSelectedCount and showContacts need
     * attachListener to have run.
     */
    ContactNumberAdapter adapter;
    private final AppCompatActivity activity;
    private final ActionBarControl actionBarControl;
    private final ContactActivityLookup contactsManager;
    private final AvatarBuilderFactory avatarLoader;
    private final UserProfileStore preferences;

    @BindView(R.id.contact_number_list)
    StickyListHeadersListView list;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.add_group_participants_search)
    SearchView search;
    @BindView(R.id.select_member_bar)
    LinearLayout selectMemberBar;
    @BindView(R.id.selected_number)
    TextView selectedLabel;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Once attachListener has run this is never null, because a null argument is replaced by the
     * EMPTY listener.
     */
    ContactSelectionListener listener;

    private boolean searchMode;
    private View rootView;


    private SearchView.OnCloseListener searchCloseListener = new SearchView.OnCloseListener() {
        @Override
        public boolean onClose() {
            // Clears the query text and the focus; returning true tells SearchView the close was
            // handled, so its own clear-and-collapse step does not run.
            search.setQuery(null, true);
            search.clearFocus();
            return true;
        }
    };

    /**
     * Each text change forwards the current text, so every keystroke starts a new load in the
     * presenter; submit does the same with the final text.
     */
    private SearchView.OnQueryTextListener searchQueryListener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextChange(String newText) {
            listener.onSearchTextChanged(newText);
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            listener.onSearchTextChanged(query);
            return true;
        }
    };

    @Inject
    public ContactNumberListUserDecorator(AppCompatActivity activity,
                                          ActionBarControl actionBarControl,
                                          ContactActivityLookup contactsManager,
                                          AvatarBuilderFactory avatarLoader,
                                          UserProfileStore preferences) {
        this.activity = activity;
        this.actionBarControl = actionBarControl;
        this.contactsManager = contactsManager;
        this.avatarLoader = avatarLoader;
        this.preferences = preferences;
    }

    public void init(View view, int titleId) {
        // The views must be bound before anything below touches them, and rootView is kept for the
        // adapter context and the empty-view lookup in attachListener.
        super.bindViews(view);
        rootView = view;
        progressBar.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the label's space in the layout while nothing is
        // selected.
        selectedLabel.setVisibility(View.INVISIBLE);
        actionBarControl.attachToolbar(toolbar);
        actionBarControl.enableNavigation();
        actionBarControl.setTitleRes(titleId);
        // searchMode is still false here unless setSearchMode ran earlier; setSearchMode applies
        // the visibility again when it is called later.
        updateSearchVisibility();
    }

    private void updateSearchVisibility() {
        if (!searchMode) {
            search.setVisibility(View.GONE);
            selectMemberBar.setVisibility(View.VISIBLE);
        } else {
            search.setVisibility(View.VISIBLE);
            selectMemberBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void attachListener(ContactSelectionListener listener) {
        this.listener = listener == null ? ContactSelectionListener.EMPTY : listener;
        // The adapter starts on the EMPTY selection, and showContacts replaces its model when
        // numbers arrive.
        this.adapter = new ContactNumberAdapter(rootView.getContext(), contactsManager, avatarLoader, preferences, ContactNumberSelection.EMPTY, this.listener);
        list.setEmptyView(ButterKnife.findById(rootView, android.R.id.empty));
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the clicked row position to its contact through the adapter and hands it to
                // the listener, which decides whether to toggle it.
                ContactInfo contact = adapter.getContact(position);
                ContactNumberListUserDecorator.this.listener.onContactClicked(contact);
            }
        });
        // Expands the search field, then drops its focus so that it does not take input as the
        // screen opens.
        search.setIconified(false);
        search.setOnQueryTextListener(searchQueryListener);
        search.setOnCloseListener(searchCloseListener);
        search.clearFocus();
    }

    @Override
    public void updateSelectedCount(int size) {
        // Redraws the rows so their selected state matches the model before the label changes.
        adapter.notifyDataSetChanged();
        if (size == 0) {
            selectedLabel.setVisibility(View.INVISIBLE);
        } else {
            selectedLabel.setVisibility(View.VISIBLE);
            // size serves as both the plural selector and the format argument; with 3, the plural
            // form for three is chosen and it shows 3.
            selectedLabel.setText(activity.getResources().getQuantityString(R.plurals.common_entries_selected, size, size));
        }
    }

    @Override
    public void clearSelection() {
        // Resets only the label and the row drawing; the selection model itself is not changed.
        updateSelectedCount(0);
    }

    @Override
    public void showContacts(ContactNumberSelection selection) {
        progressBar.setVisibility(View.GONE);
        adapter.setModel(selection);
    }

    @Override
    public void showLimitWarning(int maxParticipants) {
        String message = activity.getString(R.string.messages_participant_number_warning, maxParticipants);
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
        updateSearchVisibility();
    }

    @Override
    public void close() {
        // Goes through the activity's back handling, which in the picker activity also sets the
        // result.
        activity.onBackPressed();
    }
}
