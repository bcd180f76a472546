/*
 * Shows the group conversation layout and, after the superclass has handled an activity result,
 * passes that result with this activity to the injected ContactSyncListener.
 */
package es.zalnetor.gconnect.conversation.groups.ui;

import android.content.Intent;
import android.os.Bundle;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.ContactSyncListener;
import es.zalnetor.gconnect.platform.ui.ConnectActivity;

import javax.inject.Inject;

public class GroupConversationActivity extends ConnectActivity {

    @Inject
    private ContactSyncListener contactSyncListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_conversation_activity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No request code is filtered here, so ContactSyncListener receives every result that
        // reaches this activity.
        contactSyncListener.handleActivityResult(this, requestCode, resultCode, data);
    }
}
