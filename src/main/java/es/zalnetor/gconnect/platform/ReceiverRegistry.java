/*
 * Declares the two calls needed to register a broadcast receiver with a filter and to unregister
 * it later.
 */
package es.zalnetor.gconnect.platform;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/**
 * Abstraction for registering broadcast receivers.
 */
public interface ReceiverRegistry {

    void registerReceiver(BroadcastReceiver receiver, IntentFilter intentFilter);

    void unregisterReceiver(BroadcastReceiver receiver);

}
