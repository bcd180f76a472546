package es.zalnetor.gconnect.networking.hotspots;

/**
 * Status of the current SSID as computed by WifiHotSpotManager.getStatus.
 */
public enum HotSpotStatus {
    WIFI_OFF, HS_PREFERRED, HS_PREFERRED_DISABLED, HS_NOT_PREFERRED, HS_NOT_PREFERRED_ASK, HS_NOT_PREFERRED_NOT_ASK
}
