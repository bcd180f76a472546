/*
 * Relays Bluetooth adapter on/off broadcasts to one listener. BluetoothScoManager registers
 * adapterStateReceiver and sets listener and receiverRegistered directly through these
 * package-visible fields. unregisterReceiver later undoes all three.
 */
package es.zalnetor.gconnect.platform.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;

public final class AdapterStateMonitor {

    @Inject Context context;
    @Inject BluetoothAdapter bluetoothAdapter;
    AdapterStateListener listener;

    boolean receiverRegistered = false;

    final BroadcastReceiver adapterStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing state extra counts as STATE_OFF. STATE_TURNING_ON matches no case and is
            // ignored, so the listener hears about the adapter only once it is fully on.
            int adapterState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
            if(listener != null) {
                switch (adapterState) {
                    case BluetoothAdapter.STATE_OFF:
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        listener.onAdapterOff();
                        break;
                    case BluetoothAdapter.STATE_ON:
                        listener.onAdapterOn();
                        break;
                }
            }
        }
    };

    final void unregisterReceiver() {
        if(receiverRegistered) {
            context.unregisterReceiver(adapterStateReceiver);
            // The listener is cleared along with the registration, and BluetoothScoManager.start()
            // sets it again on the next registration.
            this.listener = null;
            receiverRegistered = false;
        }
    }

    protected interface AdapterStateListener {
        /** Adapter is on*/
        void onAdapterOn();

        /** Adapter is off or turning off*/
        void onAdapterOff();
    }
}
