/*
 * Shows one contact's details by wiring the injected presenter to the injected decorator across
 * the fragment's view lifecycle. The contact id travels through the fragment arguments from
 * newInstance to onViewCreated. There the decorator is bound to the inflated layout and handed to
 * the presenter, and onDestroyView reverses this. Menu calls go to the presenter.
 */
package es.zalnetor.gconnect.contacts.detail.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.ui.ConnectFragment;

import javax.inject.Inject;

/**
 * Fragment where the contact information is displayed
 */
public class ContactDetailFragment extends ConnectFragment {

    public static final String TAG = ContactDetailFragment.class.getName();

    @Inject
    private ContactDetailPresenter presenter;

    @Inject
    private ContactDetailDecorator decorator;

    public static ContactDetailFragment newInstance(long contactId) {
        ContactDetailFragment fragment = new ContactDetailFragment();
        Bundle bundle = new Bundle();
        // The framework keeps fragment arguments across recreation, so the id read back under this
        // key in onViewCreated survives it.
        bundle.putLong("CONTACTS", contactId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initOnCreate(savedInstanceState, R.string.screen_id_contact_detail);
        setHasOptionsMenu(presenter.hasOptionsMenu());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contact_placard_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        long contactId = args.getLong("CONTACTS");
        // Binding comes first so the presenter receives a decorator whose views are already set.
        decorator.bindViews(view);
        presenter.onViewCreated(decorator, contactId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter detaches before the decorator unbinds, so it stops driving views about to
        // be cleared.
        presenter.onViewDestroyed();
        decorator.unbindViews();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        presenter.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem option) {
        return presenter.onOptionsItemSelected(option) || super.onOptionsItemSelected(option);
    }
}
