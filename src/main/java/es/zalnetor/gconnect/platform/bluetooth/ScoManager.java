package es.zalnetor.gconnect.platform.bluetooth;

/**
 * Entry point for headset audio. start binds the adapter and profile monitors, and until then
 * headset and A2DP report as disconnected.
 */
public interface ScoManager {

    void start();

    void stop();

    void addStateListener(ScoStateListener listener);

    void removeStateListener(ScoStateListener listener);

    /**
     * Starts or stops sending voice audio over SCO.
     */
    void setVoiceScoActive(boolean active);

    /**
     * Starts or stops ringing over SCO.
     * @return true if a headset was ready for SCO
     */
    boolean setRingScoActive(boolean active);

    /**
     * @return true if SCO is available and an A2DP device is connected
     */
    boolean isA2dpConnected();

    /**
     * In BluetoothScoManager these fire from headset connection changes. Connecting produces no
     * call.
     */
    public interface ScoStateListener {
        void onScoConnected();
        void onScoDisconnected();
    }
}
