/*
 * Tracks the Bluetooth headset profile's connected device and forwards connection changes to a
 * listener. BluetoothScoManager sets stateListener and then requests the headset proxy with
 * serviceListener. Once the proxy arrives, the connection-state receiver is registered, and each
 * broadcast updates the cached device and calls the listener. getConnectionState answers from the
 * proxy for the cached device or the first connected one.
 */
package es.zalnetor.gconnect.platform.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothProfile.ServiceListener;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.List;

import javax.inject.Inject;

/**
 * Monitor headset profile
 */
@SuppressLint("NewApi")
public final class HeadsetProfileMonitor {

    @Inject Context context;

    @Inject BluetoothAdapter bluetoothAdapter;

    BluetoothHeadset headsetProxy;

    BluetoothDevice connectedDevice;

    HeadsetStateListener stateListener;

    boolean receiverRegistered = false;

    final BroadcastReceiver connectionStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0);
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            // The broadcast's device replaces the cached one when the addresses differ, so the
            // cache follows the latest device whatever its state.
            if(connectedDevice == null || !connectedDevice.getAddress().equals(device.getAddress())) {
                connectedDevice = device;
            }

            // stateListener must be set before the proxy connects, since it is called here without
            // a null check.
            stateListener.onHeadsetStateChanged(state);
        }
    };

    ServiceListener serviceListener = new ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            headsetProxy = (BluetoothHeadset) proxy;
            // Registering only after the proxy arrives ties the receiver's lifetime to the proxy.
            // receiverRegistered keeps unregisterConnectionReceiver from unregistering twice.
            context.registerReceiver(connectionStateReceiver, new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED));
            receiverRegistered = true;
        }
        @Override
        public void onServiceDisconnected(int profile) {
            headsetProxy = null;
            unregisterConnectionReceiver();
        }
    };

    protected final int getConnectionState() {
        int ret = BluetoothHeadset.STATE_DISCONNECTED;
        if(headsetProxy == null) {
            return ret;
        }

        // Before any broadcast, the first connected device is cached. With none connected, the
        // result is STATE_DISCONNECTED and nothing is cached.
        if (connectedDevice == null) {
            List<BluetoothDevice> devices = headsetProxy.getConnectedDevices();
            if (devices.size() <= 0) {
                return ret;
            } else {
                connectedDevice = devices.get(0);
            }
        }
        // Only STATE_CONNECTED passes through; connecting and disconnecting collapse to
        // STATE_DISCONNECTED.
        ret = headsetProxy.getConnectionState(connectedDevice) == BluetoothHeadset.STATE_CONNECTED
                ? BluetoothHeadset.STATE_CONNECTED : BluetoothHeadset.STATE_DISCONNECTED;
        return ret;
    }

    final void unregisterConnectionReceiver() {
        if(receiverRegistered) {
            context.unregisterReceiver(connectionStateReceiver);
            receiverRegistered = false;
        }
    }

    protected interface HeadsetStateListener {
        /**
         * Callback indicating change in headset state.
         * @param state {@link BluetoothProfile#STATE_CONNECTED}, {@link BluetoothProfile#STATE_CONNECTING},
         *    {@link BluetoothProfile#STATE_DISCONNECTING}, {@link BluetoothProfile#STATE_DISCONNECTED}
         */
        void onHeadsetStateChanged(int state);
    }
}
