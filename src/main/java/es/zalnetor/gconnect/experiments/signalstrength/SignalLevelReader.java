/*
 * Builds a CellInfo from the current Wi-Fi link and an optional telephony SignalStrength. The
 * Wi-Fi level is read from the system on every call, while the cell part comes only from the
 * strength passed in.
 */
package es.zalnetor.gconnect.experiments.signalstrength;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.SignalStrength;

import es.zalnetor.tu.request.CellInfo;
import es.zalnetor.tu.request.RadioType;

import javax.inject.Inject;

public final class SignalLevelReader {

    private final WifiManager wifiManager;
    private final ConnectivityManager connectivityManager;

    @Inject
    public SignalLevelReader(WifiManager wifiManager, ConnectivityManager connectivityManager) {
        this.wifiManager = wifiManager;
        this.connectivityManager = connectivityManager;
    }

    /**
     * With no strength the cell part is level -1 and RadioType.NONE, while the Wi-Fi level is
     * still read.
     */
    public CellInfo readCurrentSignal(){
        return readSignal(null);
    }

    public CellInfo readSignal(SignalStrength signalStrength){
        NetworkInfo wifiNet = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Stays -1 unless Wi-Fi network info exists and is connected; otherwise the current RSSI
        // is bucketed into 5 levels, 0 to 4.
        int wifiLevel = -1;

        if (wifiNet != null && wifiNet.isConnected()) {
            wifiLevel = WifiManager.calculateSignalLevel(
                    wifiManager.getConnectionInfo().getRssi(), 5);
        }

        if (signalStrength == null) {
            return new CellInfo(-1, RadioType.NONE, wifiLevel);
        }

        RadioType radioType = signalStrength.isGsm() ? RadioType.GSM : RadioType.CDMA;
        // The level comes from getGsmSignalStrength for CDMA as well as GSM; only the radio type
        // follows isGsm.
        SignalSample signalSample = new SignalSample(radioType, signalStrength.getGsmSignalStrength());

        return new CellInfo(signalSample.getLevel(), signalSample.getType(), wifiLevel);
    }
}
