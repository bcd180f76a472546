/*
 * Hosts the number picker fragment and hands the picked numbers back to the caller. onCreate reads
 * the title, the preselected editable and non-editable numbers, and the search and group flags
 * from the launch intent, then places a new fragment built from them in the content area. The
 * result starts as cancelled and becomes OK, carrying the fragment's current selection, when back
 * is pressed, including through the toolbar home button.
 */
package es.zalnetor.gconnect.contacts.numberlist.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.ui.ConnectActivity;

import java.util.ArrayList;

public class ContactNumberListActivity extends ConnectActivity {

    static final public String TAG = ContactNumberListActivity.class.getName();
    ContactNumberListFragment fragment = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set first so that leaving the screen by any path other than onBackPressed
        // reports cancelled.
        setResult(Activity.RESULT_CANCELED);
        Intent intent = getIntent();
        int titleId = intent.getIntExtra("toolbar_title_id", R.string.add_group_members);
        ArrayList<String> editableSelectedContacts = intent.getStringArrayListExtra("editable_selected_contacts");
        // Non-editable numbers default to an empty list when the extra is absent.
        ArrayList<String> nonEditableSelectedContacts = new ArrayList<>();
        if (getIntent().hasExtra("non_editable_selected_contacts")) {
            nonEditableSelectedContacts.addAll(intent.getStringArrayListExtra("non_editable_selected_contacts"));
        }
        fragment = ContactNumberListFragment.newInstance(editableSelectedContacts, nonEditableSelectedContacts, titleId, intent.getBooleanExtra("display_searching_bar", false), intent.getBooleanExtra("is_for_group", false));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(android.R.id.content, fragment, TAG);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        if (fragment != null) {
            Intent intentResult = new Intent();
            ArrayList<String> editableSelectedContacts = fragment.getSelectedNumbers();
            intentResult.putStringArrayListExtra("editable_selected_contacts", editableSelectedContacts);
            setResult(Activity.RESULT_OK, intentResult);
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean response;
        if (android.R.id.home == item.getItemId()) {
            // The toolbar up arrow is routed through onBackPressed so that it also delivers the
            // selection.
            onBackPressed();
            response = true;
        } else {
            response = super.onOptionsItemSelected(item);
        }
        return response;
    }
}
