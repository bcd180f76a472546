/*
 * Hosts the contact detail screen. It reads a contact id from the launching intent and places a
 * ContactDetailFragment built for that id as the screen's content. It also mirrors the id into the
 * injected sync listener for as long as the activity lives. Activity results and the home action
 * are handled here rather than in the fragment.
 */
package es.zalnetor.gconnect.contacts.detail.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.ContactSyncListener;
import es.zalnetor.gconnect.platform.ui.ConnectActivity;

import javax.inject.Inject;

/**
 * This class is the container activity for the contact detail screen
 */
public class ContactDetailActivity extends ConnectActivity {

    @Inject
    private ContactSyncListener delegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_detail_activity);
        // A missing extra yields -1, which is still passed on to both the fragment and the
        // delegate.
        long contactId = getIntent().getLongExtra("es.zalnetor.gconnect.EXTRA_CONTACT_IDENTIFIER", -1L);
        FragmentManager fragmentManager = getSupportFragmentManager();
        ContactDetailFragment fragment = ContactDetailFragment.newInstance(contactId);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(android.R.id.content, fragment, ContactDetailFragment.TAG);
        fragmentTransaction.commit();
        delegate.setContactId(contactId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with setContactId in onCreate so the delegate holds no id once this activity is
        // destroyed.
        delegate.clearContactId();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        delegate.handleActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res;
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
            res = true;
        } else {
            res = super.onOptionsItemSelected(item);
        }
        return res;
    }
}
