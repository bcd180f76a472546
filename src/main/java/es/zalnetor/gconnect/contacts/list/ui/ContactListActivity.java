/*
 * Hosts the contact list screen. onCreate inflates the layout, places a ContactListFragment built
 * from the launching intent's extras into the contact_list_fragment container, and starts the
 * injected navigation facade. That facade is then opened after creation, refreshed on every
 * resume, stopped before destruction, and asked to close its drawer on back. Activity results go
 * to the injected ContactSyncListener together with this activity.
 */
package es.zalnetor.gconnect.contacts.list.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.ContactSyncListener;
import es.zalnetor.gconnect.navigation.drawer.NavigationFacade;
import es.zalnetor.gconnect.platform.ui.ConnectActivity;

import javax.inject.Inject;

/**
 * Activity for showing a list of contacts.
 */
public class ContactListActivity extends ConnectActivity {

    @Inject NavigationFacade navigationController;
    @Inject ContactSyncListener activityResultHandler;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_list_activity);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The intent extras become the fragment's arguments, from which the fragment reads the
        // page to open.
        ContactListFragment fragment = ContactListFragment.newInstance(getIntent().getExtras());
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Tagging with ContactListFragment.TAG lets the fragment manager find this fragment later
        // by that tag.
        transaction.replace(R.id.contact_list_fragment, fragment, ContactListFragment.TAG).commit();
        // start runs here in onCreate, before onPostCreate calls open, so the facade is started
        // before it is opened.
        navigationController.start();
    }

    @Override protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        navigationController.open();
    }

    @Override protected void onDestroy() {
        // The facade is stopped before the base class tears the activity down.
        navigationController.stop();
        super.onDestroy();
    }

    @Override protected void onResume() {
        super.onResume();
        navigationController.refresh();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base handling runs first, then every result is forwarded with this activity,
        // whatever its request code.
        activityResultHandler.handleActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * The default back handling runs only when the navigation controller had no open drawer to
     * close; otherwise the press is consumed here.
     */
    @Override public void onBackPressed() {
        if (!navigationController.closeDrawerIfOpen()) {
            super.onBackPressed();
        }
    }
}
