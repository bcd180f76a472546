/*
 * Tracks the connected A2DP device so callers can ask whether it is connected. BluetoothScoManager
 * requests the A2DP proxy with serviceListener when the adapter turns on. Once the proxy arrives,
 * the connection-state receiver is registered; losing the service or closing the proxy unregisters
 * it. getConnectionState then queries the proxy about the cached device.
 */
package es.zalnetor.gconnect.platform.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothA2dp;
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
 * Monitor connection status for Bluetooth A2DP. A2DP is used only to monitor status of
 * headset.
 */
@SuppressLint("NewApi")
public final class BluetoothA2dpMonitor {

    @Inject Context context;

    @Inject BluetoothAdapter bluetoothAdapter;

    BluetoothA2dp a2dpProxy;

    BluetoothDevice connectedDevice;

    boolean receiverRegistered = false;

    final BroadcastReceiver connectionStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0);
            // A broadcast replaces the cached device when the addresses differ, so later queries
            // ask about the most recent device, whatever state it reported.
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if(connectedDevice == null || !connectedDevice.getAddress().equals(device.getAddress())) {
                connectedDevice = device;
            }
        }
    };

    ServiceListener serviceListener = new ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            // The receiver is registered only after the proxy exists. receiverRegistered keeps
            // unregisterConnectionReceiver from unregistering twice.
            a2dpProxy = (BluetoothA2dp) proxy;
            context.registerReceiver(connectionStateReceiver, new IntentFilter(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED));
            receiverRegistered = true;
        }
        @Override
        public void onServiceDisconnected(int profile) {
            a2dpProxy = null;
            unregisterConnectionReceiver();
        }
    };

    protected final int getConnectionState() {
        int ret = BluetoothA2dp.STATE_DISCONNECTED;
        if(a2dpProxy != null) {
            // With no broadcast seen yet, the first device the proxy lists as connected is cached.
            // An empty list yields disconnected without caching anything.
            if (connectedDevice == null) {
                List<BluetoothDevice> devices = a2dpProxy.getConnectedDevices();
                if (devices.size() <= 0) {
                    return ret;
                } else {
                    connectedDevice = devices.get(0);
                }
            }
            // Any state other than STATE_CONNECTED, such as STATE_CONNECTING, is reported as
            // STATE_DISCONNECTED, so callers see only those two values.
            ret = a2dpProxy.getConnectionState(connectedDevice) == BluetoothA2dp.STATE_CONNECTED
                    ? BluetoothA2dp.STATE_CONNECTED : BluetoothA2dp.STATE_DISCONNECTED;
        }
        return ret;
    }

    final void unregisterConnectionReceiver() {
        if(receiverRegistered) {
            context.unregisterReceiver(connectionStateReceiver);
            receiverRegistered = false;
        }
    }
}
