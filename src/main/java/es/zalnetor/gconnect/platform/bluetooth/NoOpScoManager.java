/*
 * Implements ScoManager with no Bluetooth work. Every call does nothing, and both queries return
 * false, so callers see no headset ready for ringing and no A2DP device.
 */
package es.zalnetor.gconnect.platform.bluetooth;

public class NoOpScoManager implements ScoManager {

    @Override public void start() {}
    @Override public void stop() {}
    @Override public void addStateListener(ScoStateListener listener) {}
    @Override public void removeStateListener(ScoStateListener listener) {}
    @Override public void setVoiceScoActive(boolean active) {}
    @Override public boolean setRingScoActive(boolean active) {
        return false;
    }
    @Override public boolean isA2dpConnected() {
        return false;
    }
}
