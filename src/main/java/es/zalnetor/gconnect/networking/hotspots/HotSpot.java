/*
 * Holds one Wi-Fi network's user settings plus two live flags. Only ssid, timestamp, preferred,
 * notAsk and disabledUntil are persisted, as a positional JSON array written by toString and read
 * back by fromJson. The connected and inRange flags are never stored and start false in every new
 * instance. Ordering puts connected entries first.
 */
package es.zalnetor.gconnect.networking.hotspots;

import android.os.SystemClock;
import android.text.TextUtils;

import es.zalnetor.gconnect.util.AppLog;

import org.json.JSONArray;
import org.json.JSONException;

public class HotSpot implements Comparable {
    public static final String TAG = HotSpot.class.getSimpleName();

    /**
     * Wall-clock milliseconds, compared with System.currentTimeMillis in
     * WifiHotSpotManager.getStatus; the default 0 means the one-week ask window has already
     * passed.
     */
    private long timestamp;
    private boolean preferred;
    private boolean notAsk;
    private boolean connected;
    private boolean inRange;
    /**
     * Uses the SystemClock.elapsedRealtime time base, matching the ELAPSED_REALTIME_WAKEUP alarm
     * that clears it; 0 means not disabled.
     */
    private long disabledUntil;

    private String ssid = "";

    @Override
    public int compareTo(Object another) {
        return comparePreferred((HotSpot)another);
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isPreferred() {
        return preferred;
    }

    public void setPreferred(boolean preferred) {
        this.preferred = preferred;
    }

    public boolean isNotAsk() {
        return notAsk;
    }

    public void setNotAsk(boolean notAsk) {
        this.notAsk = notAsk;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Changes in the connected flag may modify the sort priority in the hotspot list.
     * @return whether the flag changed
     */
    public boolean setConnected(boolean connected) {
        boolean changed = this.connected != connected;
        this.connected = connected;
        return changed;
    }

    public boolean isInRange() {
        return inRange;
    }

    /**
     * @return whether the flag changed
     */
    public boolean setInRange(boolean inRange) {
        boolean changed = this.inRange != inRange;
        this.inRange = inRange;
        return changed;
    }

    public long getDisabledUntil() {
        return disabledUntil;
    }

    public void setDisabledUntil(long disabledUntil) {
        this.disabledUntil = disabledUntil;
    }

    /**
     * Example: with elapsedRealtime at 1,000,000 and disabledUntil at 4,600,000 this returns true;
     * once the clock reaches 4,600,000 the difference is no longer positive and it returns false.
     */
    public boolean isDisabled() {
        return disabledUntil - SystemClock.elapsedRealtime() > 0;
    }

    @Override
    public String toString() {
        // The index order 0 to 4 must stay in step with the reads in fromJson.
        JSONArray array = new JSONArray();
        array.put(this.ssid);
        array.put(this.timestamp);
        array.put(this.preferred);
        array.put(this.notAsk);
        array.put(this.disabledUntil);
        return array.toString();
    }

    /**
     * Fills this instance in place and returns it for chaining; null or empty input leaves the
     * defaults.
     */
    public HotSpot fromJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray array = new JSONArray(json);
                this.ssid = array.getString(0);
                this.timestamp = array.getLong(1);
                this.preferred = array.getBoolean(2);
                this.notAsk = array.getBoolean(3);
                this.disabledUntil = array.getLong(4);
            } catch (JSONException e) {
                AppLog.logDebug(TAG, "Hotspot loaded with errors. Ignore on upgrades");
            }
        }
        return this;
    }


    /**
     * Returns -1 when only this entry is connected, 1 when only the other is, and 0 otherwise; the
     * SSID plays no part.
     */
    public int comparePreferred(HotSpot another) {
        if (another.isConnected() == this.isConnected()) {
            return 0;
        } else {
            return this.isConnected() ? -1 : 1;
        }
    }
}
