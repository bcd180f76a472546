/*
 * Thin fragment that inflates the contact list layout and hands its lifecycle to the injected
 * ContactListScreen presenter. The presenter receives the created view together with the page
 * index read from the fragment arguments. It is told of pause and resume after the base class, and
 * is destroyed before the view is torn down. Back presses are answered by collapseSearch, so a
 * press counts as handled only when search was open.
 */
package es.zalnetor.gconnect.contacts.list.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.list.view.ContactListArguments;
import es.zalnetor.gconnect.contacts.list.view.ContactListScreen;
import es.zalnetor.gconnect.platform.ui.BackPressHandler;
import es.zalnetor.gconnect.platform.ui.ConnectFragment;

import javax.inject.Inject;

/**
 * Contact list fragment.
 */
public class ContactListFragment extends ConnectFragment implements BackPressHandler {

    public static final String TAG = ContactListFragment.class.getName();
    @Inject ContactListScreen presenter;

    public static ContactListFragment newInstance(Bundle arguments) {
        ContactListFragment result = new ContactListFragment();
        // The bundle is stored as given, so onViewCreated later reads the page from it.
        result.setArguments(arguments);
        return result;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // The base initOnCreate is given this screen's id string resource along with the saved
        // state.
        super.initOnCreate(savedInstanceState, R.string.screen_id_contact_list);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.contact_list_fragment, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The page index comes from the arguments set in newInstance.
        int tab = ContactListArguments.from(getArguments()).getPage();
        presenter.onViewCreated(view, tab);
    }

    @Override public void onDestroyView() {
        // The presenter is destroyed while the view still exists, before the base class tears it
        // down.
        presenter.onDestroy();
        super.onDestroyView();
    }

    @Override public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override public boolean onBackPressed() {
        return presenter.collapseSearch();
    }
}
