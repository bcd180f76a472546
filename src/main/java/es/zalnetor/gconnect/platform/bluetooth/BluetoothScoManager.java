/*
 * Coordinates Bluetooth voice and ringing audio for the app's screens. start() registers the
 * adapter monitor's receiver and makes this object its listener. Adapter on requests the headset
 * and A2DP profile proxies, and adapter off closes them. The headset monitor reports connection
 * changes back here, which are passed on to every ScoStateListener. Voice or ring requests reach
 * HeadsetAudioRouter only while a headset is connected, and start() and stop() are counted, so
 * they must be called in pairs.
 */
package es.zalnetor.gconnect.platform.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.IntentFilter;

import es.zalnetor.gconnect.util.AppLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * Manages audio over Bluetooth (SCO). It monitors state of Bluetooth adapter, headset connection
 * and A2DP connection, and routes voice and ringing audio to a connected headset.
 */
public class BluetoothScoManager
        implements HeadsetProfileMonitor.HeadsetStateListener, ScoManager, AdapterStateMonitor.AdapterStateListener {

    @Inject private BluetoothAdapter bluetoothAdapter;
    @Inject private AdapterStateMonitor adapterMonitor;
    @Inject private HeadsetProfileMonitor headsetMonitor;
    @Inject private BluetoothA2dpMonitor a2dpMonitor;
    @Inject private HeadsetAudioRouter scoAudioRouter;

    private List<ScoStateListener> stateListeners = new ArrayList<ScoStateListener>();

    // Every screen starts this singleton when created and stops it when destroyed, and screens
    // overlap, so only the first start and the last stop do the work.
    private int startCount = 0;

    public void start() {
        // This is a post-increment, so the first call sees 0 and continues while later calls only
        // count. The count also grows when SCO is unavailable, so stop() still balances it.
        if (startCount++ > 0) {
            return;
        }
        // Without SCO nothing is registered, and stop() then finds receiverRegistered false and
        // skips closing the proxies.
        if (isScoAvailable()) {
            adapterMonitor.context.registerReceiver(adapterMonitor.adapterStateReceiver,
                    new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            adapterMonitor.listener = this;
            adapterMonitor.receiverRegistered = true;
            // Apply the current adapter state right away
            if (adapterMonitor.bluetoothAdapter.isEnabled()) {
                // An adapter that is already on gets its profile proxies requested now, because
                // the state broadcast fires only on a later change.
                onAdapterOn();
            } else {
                onAdapterOff();
            }
        }
    }

    public void stop() {
        // For example, after two start() calls the first stop() lowers the count to 1 and returns,
        // and the second lowers it to 0 and tears down. An extra stop() at 0 returns without going
        // negative.
        if (startCount == 0 || --startCount > 0) {
            return;
        }
        if (adapterMonitor.receiverRegistered) {
            // Profile proxies are closed before the adapter receiver goes away, since no
            // adapter-off broadcast will arrive afterwards to close them.
            onAdapterOff();
        }
        adapterMonitor.unregisterReceiver();
    }

    @Override
    public void addStateListener(ScoStateListener listener) {
        stateListeners.add(listener);
        // The current headset state is pushed at once, so the new listener need not wait for a
        // broadcast. Every registered listener receives it, not only the new one.
        onHeadsetStateChanged(headsetMonitor.getConnectionState());
    }

    @Override
    public void removeStateListener(ScoStateListener listener) {
        stateListeners.remove(listener);
    }

    public void setVoiceScoActive(boolean active) {
        // Voice requests are ignored unless SCO is available and the headset profile reports a
        // connected device.
        if(isHeadsetScoReady()) {
            AppLog.logWithArgs(HeadsetAudioRouter.TAG, "voiceSCO: " + active);
            if (active) {
                // The state must be set before startSco, because the router reads it when SCO
                // connects to decide whether to ring.
                scoAudioRouter.scoState = HeadsetAudioRouter.ScoState.VOICE;
                scoAudioRouter.startSco();
            } else if (scoAudioRouter.scoState == HeadsetAudioRouter.ScoState.VOICE) {
                scoAudioRouter.stopSco();
            }
        }
    }

    public boolean setRingScoActive(boolean started) {
        if(isHeadsetScoReady()) {
            AppLog.logWithArgs(HeadsetAudioRouter.TAG, "ringSCO: " + started);
            if (started) {
                scoAudioRouter.scoState = HeadsetAudioRouter.ScoState.RINGING;
                scoAudioRouter.startSco();
            } else {
                // The ringtone player is released whenever ringing stops, even if SCO has already
                // moved to VOICE. SCO itself is stopped only while still RINGING.
                if (scoAudioRouter.ringtonePlayer != null) {
                    AppLog.logWithArgs(HeadsetAudioRouter.TAG, "stopRing");
                    scoAudioRouter.ringtonePlayer.stop();
                    scoAudioRouter.ringtonePlayer.release();
                    scoAudioRouter.ringtonePlayer = null;
                }
                if (scoAudioRouter.scoState == HeadsetAudioRouter.ScoState.RINGING) {
                    scoAudioRouter.stopSco();
                }
            }
            // true means a headset was ready, not that ringing actually started.
            return true;
        }
        return false;
    }

    private boolean isHeadsetScoReady() {
        return isScoAvailable() && headsetMonitor.getConnectionState() == BluetoothProfile.STATE_CONNECTED;
    }

    @Override
    public boolean isA2dpConnected() {
        return isScoAvailable() && a2dpMonitor.getConnectionState() == BluetoothProfile.STATE_CONNECTED;
    }

    private boolean isScoAvailable() {
        // The adapter is null on devices without Bluetooth, and AudioManager must also report SCO
        // as usable outside a phone call.
        return bluetoothAdapter != null && scoAudioRouter.audioManager.isBluetoothScoAvailableOffCall();
    }

    @Override
    public void onAdapterOn() {
        // The listener is set before the proxy is requested, because the headset monitor's
        // receiver calls it without a null check once registered.
        headsetMonitor.stateListener = this;
        headsetMonitor.bluetoothAdapter.getProfileProxy(headsetMonitor.context, headsetMonitor.serviceListener,
                BluetoothProfile.HEADSET);
        a2dpMonitor.bluetoothAdapter.getProfileProxy(a2dpMonitor.context, a2dpMonitor.serviceListener,
                BluetoothProfile.A2DP);
    }

    @Override
    public void onAdapterOff() {
        headsetMonitor.bluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, headsetMonitor.headsetProxy);
        headsetMonitor.unregisterConnectionReceiver();
        a2dpMonitor.bluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, a2dpMonitor.a2dpProxy);
        a2dpMonitor.unregisterConnectionReceiver();
    }

    @Override
    public void onHeadsetStateChanged(int headsetState) {
        Iterator<ScoStateListener> iterator = stateListeners.iterator();
        while (iterator.hasNext()) {
            final ScoStateListener listener = iterator.next();
            try {
                switch (headsetState) {
                    case BluetoothProfile.STATE_CONNECTED:
                        listener.onScoConnected();
                        break;
                    case BluetoothProfile.STATE_DISCONNECTED:
                    case BluetoothProfile.STATE_DISCONNECTING:
                        listener.onScoDisconnected();
                        break;
                }
            } catch (NullPointerException e) {
                // A listener that throws NullPointerException is removed through the iterator,
                // which avoids a ConcurrentModificationException. STATE_CONNECTING reaches no
                // listener.
                iterator.remove();
            }
        }
    }
}
