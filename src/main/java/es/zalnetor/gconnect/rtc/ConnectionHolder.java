package es.zalnetor.gconnect.rtc;

/**
 * The SMS settings the backend hands the app: whether the composer counts characters, the SMS and
 * fragment sizes, and the charsets (SMS encoders) the core may use, the preferred one last.
 */
public final class ConnectionHolder {

    private final boolean charsetCheckEnabled;
    private final int smsSize;
    private final int fragmentSize;
    private final String[] hotspots;

    public ConnectionHolder(boolean charsetCheckEnabled, int smsSize, int fragmentSize, String[] hotspots) {
        this.charsetCheckEnabled = charsetCheckEnabled;
        this.smsSize = smsSize;
        this.fragmentSize = fragmentSize;
        this.hotspots = hotspots;
    }

    public boolean isCharsetCheckEnabled() {
        return charsetCheckEnabled;
    }

    public String[] getHotspots() {
        return hotspots;
    }
}
