/*
 * Tracks device connectivity on Android by combining a connectivity broadcast receiver with a
 * telephony PhoneStateListener; any event from either calls handleNetworkChange, which rebuilds a
 * full NetworkState from ConnectivityManager and TelephonyManager and hands it to the one current
 * listener. startListening registers both sources and installs the listener, stopListening removes
 * them and resets the listener to NO_OP, so calls must be paired and stopListening needs a prior
 * startListening for unregisterReceiver to accept the receiver. observeNetwork wraps that pair in
 * an Observable whose subscription starts listening and whose unsubscription stops it.
 * getNetworkState and the other queries read current state directly and work without listening.
 */
package es.zalnetor.tu.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import rx.Emitter;
import rx.Observable;
import es.zalnetor.tu.client.TuLogger;
import es.zalnetor.tu.network.NetworkState.ConnectivityType;

public class NetworkMonitor {

    //region FIELDS

    private static final String TAG = NetworkMonitor.class.getSimpleName();

    private final Context context;
    private final TelephonyManager telephonyManager;
    private final ConnectivityManager connectivityManager;

    /**
     * The intent is not inspected: every broadcast that matches a registered filter causes a full
     * state re-read instead of decoding the change from the extras.
     */
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            handleNetworkChange();
        }
    };

    /**
     * Both callbacks ignore their arguments and re-read all state, so data-connection and
     * service-state changes are treated alike.
     */
    private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public final void onDataConnectionStateChanged(int state) {
            handleNetworkChange();
        }

        @Override
        public final void onServiceStateChanged(ServiceState serviceState) {
            handleNetworkChange();
        }
    };

    /**
     * Never null: the constructor and stopListening set NO_OP and startListening replaces a null
     * argument with NO_OP, which lets handleNetworkChange call it without a check.
     */
    private NetworkChangeListener listener;

    ///endregion

    //region c'tor

    public NetworkMonitor(Context context,
                          TelephonyManager telephonyManager,
                          ConnectivityManager connectivityManager) {

        this.context = context;
        this.telephonyManager = telephonyManager;
        this.connectivityManager = connectivityManager;
        this.listener = NetworkChangeListener.NO_OP;
    }

    ///endregion

    //region PUBLIC API

    public Observable<NetworkState> observeNetwork() {
        // Each subscription runs NetworkSubscriber, which calls startListening with an adapter for
        // that subscriber; since the monitor holds only one listener, a second concurrent
        // subscriber replaces the first one's adapter. LATEST keeps only the newest snapshot when
        // the consumer falls behind.
        return Observable.create(NetworkSubscriber.create(this), Emitter.BackpressureMode.LATEST);
    }

    public void startListening(NetworkChangeListener listener) {
        this.listener = listener != null ? listener : NetworkChangeListener.NO_OP;
        // The same receiver is registered once per filter; on Lollipop and later a power-save mode
        // change also triggers a refresh.
        context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context.registerReceiver(connectivityReceiver, new IntentFilter(
                    PowerManager.ACTION_POWER_SAVE_MODE_CHANGED));
        }
        // The two event masks are OR-ed so one listener receives both service-state and
        // data-connection callbacks.
        telephonyManager.listen(phoneStateListener,
                PhoneStateListener.LISTEN_SERVICE_STATE | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
    }

    public void stopListening() {
        // One unregisterReceiver call drops every filter registered for this receiver, covering
        // both registrations made in startListening.
        context.unregisterReceiver(connectivityReceiver);
        // LISTEN_NONE (an events mask of 0) stops all phone state callbacks.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        // Resetting to NO_OP drops the caller's listener, so any callback still delivered after
        // this point goes nowhere.
        this.listener = NetworkChangeListener.NO_OP;
    }

    /**
     * Builds a fresh snapshot on every call rather than reusing the last one reported to the
     * listener.
     */
    public ConnectivityType getBestConnectivity() {
        return getNetworkState().getBestConnectivity();
    }

    public NetworkState getNetworkState() {
        NetworkState.Builder networkStateBuilder = new NetworkState.Builder();
        // Any connected WIFI entry sets the wifi flag and any connected MOBILE entry sets cellular
        // data; other types are ignored. Example: WIFI connected and MOBILE disconnected gives
        // wifi true, cellularData false.
        for (NetworkInfo networkInfo : connectivityManager.getAllNetworkInfo()) {

            if ((networkInfo.getType() == ConnectivityManager.TYPE_WIFI) && networkInfo.isConnected()) {
                networkStateBuilder.withWifi();
            }

            if ((networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) && networkInfo.isConnected()) {
                networkStateBuilder.withCellularData();
            }
        }

        // The GSM flag comes from telephony readiness, independent of whether a mobile data
        // connection is up.
        if (isMobileNetworkReady()) {
            networkStateBuilder.withGsm();
        }

        return networkStateBuilder.build();
    }

    /**
     * True only when the phone type is GSM or CDMA, the network type is known and the SIM is
     * ready; a device reporting PHONE_TYPE_NONE returns false even with a ready SIM.
     */
    public boolean isMobileNetworkReady() {

        final int phoneType = telephonyManager.getPhoneType();
        final int networkType = telephonyManager.getNetworkType();
        final int simState = telephonyManager.getSimState();

        return (   ((phoneType == TelephonyManager.PHONE_TYPE_GSM)
                 || (phoneType == TelephonyManager.PHONE_TYPE_CDMA))
                && (networkType != TelephonyManager.NETWORK_TYPE_UNKNOWN)
                && (simState == TelephonyManager.SIM_STATE_READY));
    }

    public boolean isRoaming() {
        return telephonyManager.isNetworkRoaming();
    }

    ///endregion

    //region HELPERS

    private void handleNetworkChange() {
        // Called from the receiver and the phone listener alike, often with no real change, so the
        // listener can receive repeated equal snapshots; NetworkState.equals allows such repeats
        // to be detected.
        NetworkState networkState = getNetworkState();
        TuLogger.info(TAG, String.format("handleNetworkChange %s", networkState));
        listener.onNetworkChange(networkState);
    }

    ///endregion
}
