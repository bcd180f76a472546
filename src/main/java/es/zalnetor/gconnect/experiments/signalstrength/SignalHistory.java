/*
 * Keeps the most recent GSM and Wi-Fi levels in two bounded queues of equal capacity, filled by
 * SignalStrengthMonitor's listeners.
 */
package es.zalnetor.gconnect.experiments.signalstrength;

import java.util.List;

public class SignalHistory {

    private int capacity;

    /**
     * Both queues start with capacity 0, so levels added before setCapacity are dropped.
     */
    private BoundedQueue<Integer> gsmLevels = new BoundedQueue<>(0);
    private BoundedQueue<Integer> wifiLevels = new BoundedQueue<>(0);

    /**
     * Replacing the queues discards every stored level; snapshots taken earlier keep viewing the
     * old queues.
     */
    public void setCapacity(int historySize) {
        this.capacity = historySize;
        gsmLevels = new BoundedQueue<>(historySize);
        wifiLevels = new BoundedQueue<>(historySize);
    }

    /**
     * Empties both queues while keeping the capacity last given to setCapacity.
     */
    public void reset() {
        gsmLevels = new BoundedQueue<>(capacity);
        wifiLevels = new BoundedQueue<>(capacity);
    }

    public List<Integer> getWifiLevels() {
        return wifiLevels.snapshot();
    }

    public List<Integer> getGsmLevels() {
        return gsmLevels.snapshot();
    }

    public void addWifiLevel(int wifiLevel) {
        wifiLevels.add(wifiLevel);
    }

    public void addGsmLevel(int gsmLevel) {
        gsmLevels.add(gsmLevel);
    }
}
