// Stand-in for Amazon Device Messaging (not served): the service that ADM messages are handed to.
// The app's handler overrides none of the callbacks, so the stand-in hands nothing on.
package com.amazon.device.messaging;

import android.app.IntentService;
import android.content.Intent;

public abstract class ADMMessageHandlerBase extends IntentService {

    protected ADMMessageHandlerBase(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
