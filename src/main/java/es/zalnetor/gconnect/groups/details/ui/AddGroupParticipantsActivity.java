/*
 * Hosts the add participants fragment for the group id passed in the intent extra, and finishes at
 * once when that extra is missing or empty. Activity results are forwarded to the fragment,
 * because the fragment starts its contact picker through this activity. The toolbar home item acts
 * as back.
 */
package es.zalnetor.gconnect.groups.details.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import es.zalnetor.gconnect.platform.ui.ConnectActivity;

/**
 * Activity for adding participants to a group
 */
public class AddGroupParticipantsActivity extends ConnectActivity {

    public static final String TAG = AddGroupParticipantsActivity.class.getName();

    private AddGroupParticipantsFragment fragment;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent i = getIntent();
        String groupId = i.getStringExtra("es.zalnetor.gconnect.extra.GROUP_ID");

        if (TextUtils.isEmpty(groupId)) {
            finish();
            return;
        }

        // Display the fragment as the main content
        fragment = AddGroupParticipantsFragment.isValidNumber(groupId);
        // TAG lets the fragment be found again under the same tag.
        replaceFragment(fragment, android.R.id.content, TAG);

    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fragment launches the picker with getActivity().startActivityForResult, so the
        // result arrives here and must be passed on for the fragment to see it.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {

            super.onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
