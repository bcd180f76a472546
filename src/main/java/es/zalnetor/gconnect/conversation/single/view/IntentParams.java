/*
 * Wraps an Intent and reads the conversation screen's launch parameters from its extras: the phone
 * number, two boolean flags that default to false, and a message taken either from a RemoteInput
 * reply or from a plain string extra.
 */
package es.zalnetor.gconnect.conversation.single.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.RemoteInput;
import android.text.TextUtils;

public final class IntentParams {
    private final Intent intent;

    private IntentParams(Intent intent) {
        this.intent = intent;
    }

    public static IntentParams fromIntent(Intent intent) {
        return new IntentParams(intent);
    }

    public String getPhoneNumber() {
        // Reads through getExtras, so the intent must carry an extras bundle.
        return intent.getExtras().getString("es.zalnetor.gconnect.extra.PHONE_NUMBER");
    }

    public boolean isFromUserInput() {
        return intent.getBooleanExtra("es.zalnetor.gconnect.IS_FROM_USER_INPUT", false);
    }

    public boolean shouldShowKeyboard() {
        return intent.getBooleanExtra("es.zalnetor.gconnect.SHOW_KEYBOARD", false);
    }

    public String getMessage() {
        Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
        // With no RemoteInput results the reply is an empty string, which sends the code to the
        // plain extra.
        CharSequence reply = remoteInput != null ? remoteInput.getCharSequence("es.zalnetor.gconnect.MESSAGE") : "";
        String message;
        if (TextUtils.isEmpty(reply)) {
            // This is not a reply. It's the source intent message.
            message = intent.getStringExtra("es.zalnetor.gconnect.MESSAGE");
            // Removing the extra consumes it. A later call on the same intent gets null unless a
            // reply is present.
            intent.removeExtra("es.zalnetor.gconnect.MESSAGE");
        } else {
            message = reply.toString();
        }
        return message;
    }
}
