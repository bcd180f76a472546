/*
 * Snapshot of three connectivity flags, GSM, cellular data and Wi-Fi, built through Builder,
 * stored in a map and ranked by getBestConnectivity. Builder flags start false and are set only by
 * the with methods; build copies all three into a new map, so later builder changes do not alter a
 * built state. Equality and hash code depend only on the map, which makes two snapshots with the
 * same flags equal.
 */
package es.zalnetor.tu.network;

import java.util.HashMap;
import java.util.Map;

public final class NetworkState {

    /**
     * Holds exactly the keys GSM, CELLULAR_DATA and WIFI; NONE never has an entry.
     */
    private final Map<ConnectivityType, Boolean> connectivities;

    //region BUILDER definition

    public static final class Builder {
        boolean gsm;
        boolean cellularData;
        boolean wifi;

        public final Builder withGsm() {
            this.gsm = true;
            return this;
        }

        public final Builder withCellularData() {
            this.cellularData = true;
            return this;
        }

        public final Builder withWifi() {
            this.wifi = true;
            return this;
        }

        public final NetworkState build() {
            // The anonymous HashMap subclass fills its three entries in an instance initializer
            // with the flag values at build time; AbstractMap.equals compares entries, not
            // classes, so the subclass still compares equal to any map with the same contents.
            return new NetworkState(new HashMap<ConnectivityType, Boolean>(3) {
                {
                    put(ConnectivityType.GSM, gsm);
                    put(ConnectivityType.CELLULAR_DATA, cellularData);
                    put(ConnectivityType.WIFI, wifi);
                }
            });
        }
    }

    ///endregion

    //region CONNECTIVITY TYPE definition

    public enum ConnectivityType {
        /**
         * NONE is only a result of getBestConnectivity and is never stored as a flag.
         */
        GSM, CELLULAR_DATA, WIFI, NONE
    }

    ///endregion

    private NetworkState(Map<ConnectivityType, Boolean> connectivities) {
        this.connectivities = connectivities;
    }

    public final boolean isConnected(ConnectivityType connectivityType) {
        // Precondition: pass GSM, CELLULAR_DATA or WIFI; NONE has no entry, so the null lookup
        // result is unboxed and throws NullPointerException.
        return connectivities.get(connectivityType);
    }

    public final boolean hasAnyConnectivity() {
        // Short-circuits on the first true flag; all three keys are present, so no lookup here
        // returns null.
        return connectivities.get(ConnectivityType.GSM) || connectivities.get(ConnectivityType.CELLULAR_DATA)
                || connectivities.get(ConnectivityType.WIFI);
    }

    public final ConnectivityType getBestConnectivity() {
        // Priority is WIFI, then CELLULAR_DATA, then GSM, else NONE. Example: wifi false, cellular
        // data true, gsm true gives CELLULAR_DATA; all false gives NONE.
        return isConnected(ConnectivityType.WIFI)
                ? ConnectivityType.WIFI
                : isConnected(ConnectivityType.CELLULAR_DATA)
                ? ConnectivityType.CELLULAR_DATA
                : isConnected(ConnectivityType.GSM)
                ? ConnectivityType.GSM
                : ConnectivityType.NONE;
    }

    //region EQUALS / HASHCODE / TOSTRING baseline implementations

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NetworkState network = (NetworkState) o;

        // Maps from build are never null, but the null branch keeps equals consistent with
        // hashCode returning 0 for a null map.
        return connectivities != null ? connectivities.equals(network.connectivities) : network.connectivities == null;
    }

    @Override
    public final int hashCode() {
        return connectivities != null ? connectivities.hashCode() : 0;
    }

    @Override
    public final String toString() {
        return "Network{" +
                "connectivities=" + connectivities +
                '}';
    }

    //endregion
}
