/*
 * Implements ReceiverRegistry by forwarding registration and unregistration to the Context it was
 * created with, so callers can manage receivers through an injectable interface.
 */
package es.zalnetor.gconnect.platform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import javax.inject.Inject;

public final class BroadcastRegistrar implements ReceiverRegistry {

    private final Context context;

    @Inject
    public BroadcastRegistrar(Context context) {
        this.context = context;
    }

    @Override
    public final void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter);
    }

    @Override
    public final void unregisterReceiver(BroadcastReceiver receiver) {
        // Android throws IllegalArgumentException if the receiver is not registered on this
        // context.
        context.unregisterReceiver(receiver);
    }

}
