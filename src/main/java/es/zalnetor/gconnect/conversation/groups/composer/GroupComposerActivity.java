/*
 * Hosts the group composer screen: on creation it puts a new GroupComposerFragment over the whole
 * content area, and it forwards every activity result to that fragment. The fragment starts the
 * contact picker through this activity, so the picker's result comes back here first. The toolbar
 * home button acts like the back button.
 */
package es.zalnetor.gconnect.conversation.groups.composer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import es.zalnetor.gconnect.platform.ui.ConnectActivity;

public class GroupComposerActivity extends ConnectActivity {

    public static final String FRAGMENT_TAG = GroupComposerActivity.class.getName();
    private GroupComposerFragment fragment;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new fragment is made and swapped in on every onCreate, including after recreation, and
        // the field keeps that instance for result forwarding.
        fragment = GroupComposerFragment.getInvitableContacts();
        final FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        fragmentManager.replace(android.R.id.content, fragment, FRAGMENT_TAG);
        fragmentManager.commit();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // All results go straight to the fragment without calling super.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Action for menu home button click.
     *
     * @param menuItem Menu option selected
     * @return true if it was handled
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean result;
        // Home is handled as a back press and reported as consumed; any other item is left to the
        // superclass.
        if (android.R.id.home == menuItem.getItemId()) {
            super.onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(menuItem);
        }
        return result;
    }
}
