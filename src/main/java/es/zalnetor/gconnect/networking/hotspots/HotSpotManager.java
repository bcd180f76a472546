package es.zalnetor.gconnect.networking.hotspots;

import java.util.List;

/**
 * Merges configured Wi-Fi networks with stored per-SSID user choices.
 */
public interface HotSpotManager {
    public void addListener(HotSpotListener listener);

    public void removeListener(HotSpotListener listener);

    /**
     * @return the list of available hotspots, sorted:
     *          - connected ones first
     *          - alphabetically.
     */
    public List<HotSpot> getHotSpots();

    /**
     * SSIDs marked preferred, excluding those still temporarily disabled.
     */
    public List<String> getPreferredSsids();

    public HotSpotStatus getStatus();

    public String getCurrentSsid();

    /**
     * Set current network SSID as preferred or no
     * @param notAsk If true, the user won't be asked again for this SSID
     */
    public void setCurrentState(boolean preferred, long timestamp, boolean notAsk);

    /**
     * Set state for a given SSID
     * @param notAsk If true, the user won't be asked again for this SSID
     */
    public void setHotSpotState(String ssid, boolean preferred, long timestamp, boolean notAsk);

    /**
     * Disable the current SSID temporarily. It will not be used in the next 60 minutes.
     */
    public void disableCurrentTemporarily();

    /**
     * Clear the temporary disable of the given SSID and cancel its pending alarm.
     */
    public void forgetHotSpot(String ssid);

    /**
     * Reset disables made to all the known SSIDs.
     */
    public void clearAllDisabled();

    /**
     * onHotSpotsChanged receives the whole list, not only what changed.
     */
    public static interface HotSpotListener {
        public void onHotSpotsChanged(List<HotSpot> hotspots);

        public void onWifiStateChanged(boolean enabled);
    }
}
