// Stand-in for Amazon Device Messaging (not served): passes each ADM broadcast to the handler
// service named at construction.
package com.amazon.device.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.BroadcastReceiver;

public class ADMMessageReceiver extends BroadcastReceiver {

    private final Class<?> handler;

    public ADMMessageReceiver(Class<?> handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(intent).setClass(context, handler));
    }
}
