/*
 * Hosts the single-conversation screen by inflating its layout on create, hands every activity
 * result to the injected contact-sync handler, and maps the toolbar's home button to back
 * navigation.
 */
package es.zalnetor.gconnect.conversation.single.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.ContactSyncListener;
import es.zalnetor.gconnect.platform.ui.ConnectActivity;

import javax.inject.Inject;

public class ConversationMaterialActivity extends ConnectActivity {

    @Inject ContactSyncListener contactsResultHandler;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.material_conversation_activity);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after the superclass call and forwards every request code; the handler receives
        // this activity with the result.
        contactsResultHandler.handleActivityResult(this, requestCode, resultCode, data);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Home is consumed here as back and returns true; other items go to the superclass.
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
