/*
 * Adapts the Custom Tabs service connection to a small listener interface, holding the listener
 * only weakly.
 */
package es.zalnetor.gconnect.customtabs;

import android.content.ComponentName;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsServiceConnection;

import java.lang.ref.WeakReference;

public final class CustomTabsConnection extends CustomTabsServiceConnection {

    /**
     * The weak reference keeps this connection from holding the listener alive; once the listener
     * is collected, callbacks are silently dropped.
     */
    private WeakReference<ConnectionListener> listenerRef;

    public CustomTabsConnection(ConnectionListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public final void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        ConnectionListener listener = listenerRef.get();
        if (listener != null) listener.onConnected(client);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {

        ConnectionListener listener = listenerRef.get();
        if (listener != null) listener.onDisconnected();
    }

    /**
     * Implemented by CustomTabsOpener in this package.
     */
    public interface ConnectionListener {
        void onConnected(CustomTabsClient client);

        void onDisconnected();
    }
}
