// Stand-in for Google Cloud Messaging's receiver (hosted push service, not served). The real one
// hands GCM broadcasts to a GcmListenerService; this app declares none, so nothing is handed on.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class GcmReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
