/*
 * Fragment that keeps the picker's launch options in its arguments bundle and connects the
 * injected presenter to the injected view decorator. newInstance packs the options, onCreate
 * unpacks them into fields, and onViewCreated binds the decorator to the inflated layout before
 * attaching it to the presenter, which then starts loading numbers. getSelectedNumbers lets the
 * hosting activity read the current selection back.
 */
package es.zalnetor.gconnect.contacts.numberlist.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.ui.ConnectFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public class ContactNumberListFragment extends ConnectFragment {

    @Inject
    private ContactNumberListPresenter presenter;

    @Inject
    private ContactNumberListUserDecorator userDecorator;

    private Set<String> nonEditableSelectedContacts;
    private Set<String> editableSelectedContacts;
    private int toolbarTitleId;
    private boolean displaySearchingBar;
    private boolean isForGroup;

    public static ContactNumberListFragment newInstance(ArrayList<String> selectedContacts, ArrayList<String> nonEditableSelectedContacts, int toolbarTitleId, boolean displaySearchingBar, boolean isForGroup) {
        ContactNumberListFragment fragment = new ContactNumberListFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("editable_selected_contacts", selectedContacts);
        // These are stored under the same keys that the activity reads from its intent extras.
        args.putStringArrayList("non_editable_selected_contacts", nonEditableSelectedContacts);
        args.putInt("toolbar_title_id", toolbarTitleId);
        args.putBoolean("display_searching_bar", displaySearchingBar);
        args.putBoolean("is_for_group", isForGroup);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.initOnCreate(savedInstanceState, R.string.screen_id_contact_number_list);
        // Copying into a HashSet drops duplicate numbers; for example the list [a, a, b] becomes
        // {a, b}.
        editableSelectedContacts = new HashSet<>(getArguments().getStringArrayList("editable_selected_contacts"));
        nonEditableSelectedContacts = new HashSet<>(getArguments().getStringArrayList("non_editable_selected_contacts"));
        toolbarTitleId = getArguments().getInt("toolbar_title_id");
        displaySearchingBar = getArguments().getBoolean("display_searching_bar", false);
        isForGroup = getArguments().getBoolean("is_for_group", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contact_number_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init must run first, because it binds the views and stores the root view that
        // attachListener, called from attachView, uses to build the adapter.
        userDecorator.init(view, toolbarTitleId);
        presenter.attachView(userDecorator, editableSelectedContacts, nonEditableSelectedContacts, displaySearchingBar, isForGroup);
    }

    public ArrayList<String> getSelectedNumbers() {
        // Reads the presenter's selection, which attachView sets, so this relies on onViewCreated
        // having run.
        return presenter.getSelected();
    }
}
