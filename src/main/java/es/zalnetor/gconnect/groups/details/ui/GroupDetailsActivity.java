/*
 * Shows the group details fragment for the group id taken from the intent extra, finishing at once
 * if the id is missing or empty; the toolbar home item behaves like back.
 */
package es.zalnetor.gconnect.groups.details.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import es.zalnetor.gconnect.platform.ui.ConnectActivity;

/**
 * Activity for group details
 */
public class GroupDetailsActivity extends ConnectActivity {
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent i = getIntent();
        String groupId = i.getStringExtra("es.zalnetor.gconnect.extra.GROUP_ID");

        if (TextUtils.isEmpty(groupId)) {
            finish();
            return;
        }

        // Display the fragment as the main content.
        replaceFragment(GroupDetailsFragment.newInstance(groupId), android.R.id.content, GroupDetailsFragment.TAG);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            // Calls this activity's own onBackPressed, so any override of it in the class
            // hierarchy applies.
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
