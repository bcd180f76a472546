package es.zalnetor.gconnect.networking.hotspots;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantLock;

import javax.inject.Inject;

import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

/**
 * Keeps the list of known Wi-Fi networks by merging the device's configured networks with user
 * settings stored in PreferenceStore under one string-set key, and tracks which networks are
 * connected and in range. The static hotSpots list is shared state guarded by lock, and readers
 * take sorted copies through getSortedHotSpots. Adding the first listener registers a broadcast
 * receiver and may start a periodic scan timer. Scan and Wi-Fi state broadcasts refresh the flags
 * and notify listeners only when a flag changed. Removing the last listener stops both. Temporary
 * disables rely on an AlarmManager broadcast to HotSpotAlarmReceiver to clear them.
 */
public class WifiHotSpotManager implements HotSpotManager {
    /**
     * The lock is held only around iterating or replacing hotSpots; saving and notifying happen
     * after it is released.
     */
    private final ReentrantLock lock = new ReentrantLock();
    /**
     * Non-null only while periodic scanning runs; setScanning uses it as the on/off state.
     */
    private Timer scanTimer = null;

    /**
     * Being a set, a listener added twice is held once; whether the set is empty decides when the
     * receiver is registered and unregistered.
     */
    private Set<HotSpotListener> listeners = new HashSet<>();

    /**
     * Static, so every instance shares one list; getHotSpots and clearAllDisabled replace it, and
     * other methods edit its entries in place.
     */
    private static List<HotSpot> hotSpots;

    private final Context context;
    private final WifiManager wifiManager;
    private final AlarmManager alarmManager;
    private final PreferenceStore preferences;

    @Inject
    public WifiHotSpotManager(Context context,
                              PreferenceStore preferences,
                              WifiManager wifiManager,
                              AlarmManager alarmManager) {
        this.context = context;
        this.preferences = preferences;
        this.wifiManager = wifiManager;
        this.alarmManager = alarmManager;
        // The list starts from stored entries only; configured networks are merged in on the first
        // getHotSpots call made while Wi-Fi is on.
        hotSpots = loadHotSpots();
    }

    /**
     * Finds the entry for the connected SSID and classifies it; with Wi-Fi on but no matching
     * entry, including an empty SSID, the result is HS_NOT_PREFERRED.
     */
    @Override
    public HotSpotStatus getStatus() {
        if (wifiManager.isWifiEnabled()) {
            String ssid = getCurrentSsid();
            for (HotSpot spot : getSortedHotSpots()) {
                if (!spot.getSsid().equals(ssid)) {
                    continue;
                }
                long time = System.currentTimeMillis();
                // Preferred takes precedence over the ask flags; a disabled preferred SSID is
                // reported separately so the presenter can forget it.
                if (spot.isPreferred()) {
                    return spot.isDisabled()? HotSpotStatus.HS_PREFERRED_DISABLED :
                            HotSpotStatus.HS_PREFERRED;
                } else if (!spot.isNotAsk() && time - spot.getTimestamp() < 604800000L) {
                    // Ask again only within one week of the stored timestamp
                    return HotSpotStatus.HS_NOT_PREFERRED_ASK;
                } else if (spot.isNotAsk()) {
                    return HotSpotStatus.HS_NOT_PREFERRED_NOT_ASK;
                }
                // Reached when notAsk is false and the timestamp is a week or more old, as with
                // the default 0.
                return HotSpotStatus.HS_NOT_PREFERRED;
            }
            return HotSpotStatus.HS_NOT_PREFERRED;
        }
        return HotSpotStatus.WIFI_OFF;
    }

    /**
     * Quotes are removed so the value compares equal to the SSIDs that getHotSpots strips the same
     * way; without connection info the result is empty and matches no entry.
     */
    public String getCurrentSsid() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        final String ssid;
        if (wifiInfo != null && wifiInfo.getSSID() != null) {
            ssid = wifiInfo.getSSID().replace("\"", "");
        } else {
            ssid = "";
        }
        return ssid;
    }

    @Override
    public List<HotSpot> getHotSpots() {
        // With Wi-Fi off the configured networks are not read; the cached entries come back sorted
        // and nothing is saved.
        if (!wifiManager.isWifiEnabled()) {
            return getSortedHotSpots();
        }
        lock.lock();
        try {

            // These are fresh HotSpot objects, so connected and inRange restart as false until the
            // next scan broadcast or addListener sets them.
            List<HotSpot> hs = new ArrayList<>();
            if (wifiManager.isWifiEnabled()) {
                List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
                if (configuredNetworks != null) {
                    for (WifiConfiguration wifiConf : configuredNetworks) {
                        if (wifiConf.SSID != null) {
                            HotSpot spot = new HotSpot();
                            spot.setSsid(wifiConf.SSID.replace("\"", ""));
                            hs.add(spot);
                        }
                    }
                }
            }
            // Merge the configured networks with the stored user preferences, and store it again.
            hotSpots = mergeHotSpots(hs, loadHotSpots());
        } finally {
            lock.unlock();
        }

        // Sorting and saving happen outside the lock; the returned list is a copy but holds the
        // same HotSpot objects as the shared list.
        List<HotSpot> sortedHotSpots = getSortedHotSpots();
        saveHotSpots(sortedHotSpots);
        return sortedHotSpots;
    }

    /**
     * Because getHotSpots also merges and saves, each call rewrites storage and, with Wi-Fi on,
     * replaces the entries with ones whose live flags are cleared.
     */
    @Override
    public List<String> getPreferredSsids() {
        // First of all, let's refresh the HS list that may have changed on disk.
        List<HotSpot> hs = getHotSpots();
        // Example: A preferred, B preferred but disabled for the next hour, and C not preferred
        // give [A].
        List<String> prefSsids = new ArrayList<>();
        for (HotSpot spot : hs) {
            if (spot.isPreferred() && !spot.isDisabled())
            prefSsids.add(spot.getSsid());
        }
        return prefSsids;
    }

    /**
     * The receiver is registered and the timer started before the status check, and the new
     * listener gets an immediate snapshot only when Wi-Fi is on. The timer starts only if Wi-Fi is
     * enabled at this moment; otherwise a later WIFI_STATE_CHANGED broadcast starts it.
     */
    public void addListener(HotSpotListener listener) {
        boolean first = listeners.isEmpty();
        listeners.add(listener);
        // The receiver is registered when the first listener is added.
        if (first) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            context.registerReceiver(wifiReceiver, filter);
            setScanning(wifiManager.isWifiEnabled());
        }
        // getStatus returns WIFI_OFF only when Wi-Fi is disabled, so this acts as a Wi-Fi-on
        // check.
        if (getStatus() != HotSpotStatus.WIFI_OFF) {
            // getHotSpots rebuilds the entries with cleared flags, which is why the connected SSID
            // is marked by hand below.
            List<HotSpot> hotSpots = getHotSpots();

            String ssid = getCurrentSsid();
            for (HotSpot hs : hotSpots) {
                if (hs.getSsid().equals(ssid)) {
                    // This is faster than waiting for the scanning
                    hs.setConnected(true);
                    hs.setInRange(true);
                    break;
                }
            }
            // Only the new listener receives this snapshot; the change results of the two setters
            // are not used here.
            listener.onHotSpotsChanged(hotSpots);
        }
    }

    /**
     * Every listener receives the same sorted copy.
     */
    private void notifyListeners() {
        List<HotSpot> hotSpots = getSortedHotSpots();
        for (HotSpotListener listener : listeners) {
            listener.onHotSpotsChanged(hotSpots);
        }
    }

    @Override
    public void removeListener(HotSpotListener listener) {
        // Only a real removal can empty the set, so removing an unknown listener never reaches
        // unregisterReceiver.
        boolean removed = listeners.remove(listener);
        // Scanning stops and the receiver is unregistered when the last listener leaves.
        if (removed && listeners.isEmpty()) {
            setScanning(false);
            context.unregisterReceiver(wifiReceiver);
        }
    }

    /**
     * Starting while a timer exists, or stopping while none does, changes nothing.
     */
    private void setScanning(boolean scanning) {
        if (scanning) {
            if (scanTimer != null) {
                return;
            }
            TimerTask scanTask = new ScanTask(wifiManager);
            // A cancelled Timer cannot be reused, so a new one is created each time scanning
            // restarts.
            scanTimer = new Timer();
            // Poll every 5 seconds.
            scanTimer.schedule(scanTask, 0, 5000);
        } else if (scanTimer != null) {
            scanTimer.cancel();
            scanTimer = null;
        }
    }

    /**
     * Both actions share the same flag refresh; the state-change branch first starts or stops
     * scanning and tells listeners the new state. Only flag changes, never the list's membership,
     * lead to notifyListeners.
     */
    private final BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        public void onReceive(Context c, Intent intent) {
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                // find which SSIDs are connected and in range
                boolean notify = false;
                // Scan results are read before the lock is taken.
                List<ScanResult> results = wifiManager.getScanResults();
                lock.lock();
                try {
                    boolean wifiOn = wifiManager.isWifiEnabled();
                    String ssid = getCurrentSsid();
                    for (HotSpot hs : hotSpots) {
                        // The |= keeps notify true once any entry's flag has changed.
                        notify |= hs.setConnected(hs.getSsid().equals(ssid));
                        boolean inRange = false;
                        for (ScanResult res : results) {
                            if (hs.getSsid().equals(res.SSID)) {
                                // With Wi-Fi off every entry ends up out of range, even if old
                                // scan results still list it.
                                inRange = wifiOn;
                                break;
                            }
                        }
                        notify |= hs.setInRange(inRange);
                    }
                } finally {
                    lock.unlock();
                }
                if (notify) {
                    notifyListeners();
                }
            }
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // update scanning and listeners with the new wifi state
                boolean on = wifiManager.isWifiEnabled() || (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING);
                setScanning(on);
                for (HotSpotListener listener : listeners) {
                    listener.onWifiStateChanged(on);
                }

                // find which SSIDs are connected and in range
                boolean notify = false;
                List<ScanResult> results = wifiManager.getScanResults();
                lock.lock();
                try {
                    boolean wifiOn = wifiManager.isWifiEnabled();
                    String ssid = getCurrentSsid();
                    for (HotSpot hs : hotSpots) {
                        notify |= hs.setConnected(hs.getSsid().equals(ssid));
                        boolean inRange = false;
                        for (ScanResult res : results) {
                            if (hs.getSsid().equals(res.SSID)) {
                                inRange = wifiOn;
                                break;
                            }
                        }
                        notify |= hs.setInRange(inRange);
                    }
                } finally {
                    lock.unlock();
                }
                if (notify) {
                    notifyListeners();
                }
            }
        }
    };

    @Override
    public void setCurrentState(boolean preferred, long timestamp, boolean notAsk) {
        // Uses the SSID connected at call time; an empty or unknown SSID matches no entry, yet the
        // list is still saved and listeners notified.
        setHotSpotState(getCurrentSsid(), preferred, timestamp, notAsk);
    }

    /**
     * Only the first entry with a matching SSID changes; saving and notifying run after the lock
     * is released, even when nothing matched.
     */
    @Override
    public void setHotSpotState(String ssid, boolean preferred, long timestamp, boolean notAsk) {
        lock.lock();
        try {
            for (HotSpot spot : hotSpots) {
                if (spot.getSsid().equals(ssid)) {
                    if (spot.isDisabled()) {
                        // Make user selection valid on explicit user choice
                        spot.setDisabledUntil(0);
                        cancelAlarm(ssid);
                    }
                    spot.setPreferred(preferred);
                    spot.setTimestamp(timestamp);
                    spot.setNotAsk(notAsk);
                    break;
                }
            }
        } finally {
            lock.unlock();
        }
        saveHotSpots(getSortedHotSpots());
        notifyListeners();
    }

    @Override
    public void disableCurrentTemporarily(){
        String ssid = getCurrentSsid();
        // Disabled for 60 minutes
        long disabledTime = SystemClock.elapsedRealtime() + 3600000L;
        // Example: elapsedRealtime 1,000,000 gives disabledTime 4,600,000; isDisabled stays true
        // until then, and getPreferredSsids leaves the SSID out.
        setDisabledUntil(ssid, disabledTime);
        PendingIntent alarmIntent = createAlarmIntent(ssid);
        // ELAPSED_REALTIME_WAKEUP uses the same clock as isDisabled; the alarm is set even when
        // the SSID has no entry.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, disabledTime, alarmIntent);
    }

    @Override
    public void forgetHotSpot(String ssid) {
        // Ensures the list exists before setDisabledUntil iterates it.
        if (hotSpots == null) {
            getHotSpots();
        }
        // 0 makes isDisabled false straight away.
        setDisabledUntil(ssid, 0);
        cancelAlarm(ssid);
    }

    @Override
    public void clearAllDisabled() {
        // The list is rebuilt from storage only, not from the configured networks, and the loaded
        // objects replace the shared list, so connected and inRange start false again. Pending
        // alarms stay set; when one fires, forgetHotSpot just sets 0 again.
        List<HotSpot> hs = loadHotSpots();

        // and set disabledUntil to 0 for all of them:
        for (HotSpot spot : hs){
            spot.setDisabledUntil(0);
        }
        hotSpots = hs;
        saveHotSpots(hs);
    }

    /**
     * Updates the first matching entry, then saves; an unknown SSID leaves the entries unchanged,
     * but the list is still saved.
     */
    private void setDisabledUntil(String ssid, long disabledTime) {
        lock.lock();
        try {
            for (HotSpot spot : hotSpots) {
                if (spot.getSsid().equals(ssid)) {
                    spot.setDisabledUntil(disabledTime);
                    break;
                }
            }
        } finally {
            lock.unlock();
        }
        saveHotSpots(getSortedHotSpots());
    }

    private void cancelAlarm(String ssid) {
        PendingIntent alarmIntent = createAlarmIntent(ssid);
        // Matches by action, data, receiver and request code, as built in createAlarmIntent.
        alarmManager.cancel(alarmIntent);
    }

    private PendingIntent createAlarmIntent(String ssid) {
        Intent alarmIntent = new Intent(context, HotSpotAlarmReceiver.class);
        alarmIntent.setAction("es.zalnetor.gconnect.INTENT_ENABLE_HOTSPOT");
        // HotSpotAlarmReceiver reads this extra; the data URI below serves only for matching.
        alarmIntent.putExtra("EXTRA_SSID", ssid);
        alarmIntent.setData(Uri.fromParts("ssid", ssid, null));
        // Extras do not take part in PendingIntent matching, so the SSID is also set as data to
        // give each SSID its own PendingIntent identity.
        return PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_ONE_SHOT);
    }

    /**
     * Add info from the storage to the results of getConfiguredNetworks().
     */
    private static List<HotSpot> mergeHotSpots(List<HotSpot> newHotSpots, List<HotSpot> storedHotSpots) {
        // Example: configured [A, B] and stored [A preferred, C] give [A preferred, B with
        // defaults]. C is dropped because it is no longer configured, and the next save removes it
        // from storage.
        for (HotSpot newSpot : newHotSpots) {
            for (HotSpot spot : storedHotSpots) {
                if (newSpot.getSsid().equals(spot.getSsid())) {
                    newSpot.setTimestamp(spot.getTimestamp());
                    newSpot.setPreferred(spot.isPreferred());
                    newSpot.setNotAsk(spot.isNotAsk());
                    newSpot.setDisabledUntil(spot.getDisabledUntil());
                    // Removing the matched entry shortens later inner loops and means a configured
                    // SSID listed twice gets the stored settings only once. The immediate break
                    // keeps the removal from disturbing the running loop.
                    storedHotSpots.remove(spot);
                    break;
                }
            }
        }
        return newHotSpots;
    }

    /**
     * Static, so it holds no reference to the manager; each run only requests a scan, and the
     * results come back through the SCAN_RESULTS_AVAILABLE_ACTION broadcast.
     */
    static final class ScanTask extends TimerTask {
        private final WifiManager wifiManager;

        public ScanTask(WifiManager wifiManager) {
            this.wifiManager = wifiManager;
        }

        @Override
        public void run() {
            wifiManager.startScan();
        }
    }

    /**
     * Connected entries sort first, and the rest follow in case-sensitive String order of SSID.
     * Example: "b" connected against "a" not connected gives -1, so "b" comes first; with neither
     * connected, "a".compareTo("b") puts "a" first.
     */
    private final Comparator<HotSpot> comparator = new Comparator<HotSpot>() {
        public int compare(HotSpot e1, HotSpot e2) {
            int num = e1.getSsid().compareTo(e2.getSsid());
            int score = e2.isConnected() ? 1 : 0;
            score = e1.isConnected() ? -1 : score;
            return score == 0 ? num : score;
        }
    };

    /**
     * Copies under the lock and sorts the copy, so callers can iterate without holding the lock;
     * the elements are still the shared objects.
     */
    private List<HotSpot> getSortedHotSpots() {
        ArrayList<HotSpot> list = new ArrayList<>();
        lock.lock();
        try {
            list.addAll(hotSpots);
            Collections.sort(list, comparator);
        } finally {
            lock.unlock();
        }
        return list;
    }

    private void saveHotSpots(List<HotSpot> hotSpots) {
        // Storage is an unordered set, so the sort order is not kept, and two entries with
        // identical stored fields collapse into one string.
        Set<String> spots = new HashSet<>();
        for (HotSpot spot : hotSpots) {
            spots.add(spot.toString());
        }
        preferences.putStringSet("HOTSPOTS_KEY", spots);
    }

    private List<HotSpot> loadHotSpots() {
        List<HotSpot> hotSpots = new ArrayList<>();
        // Each string goes through HotSpot.fromJson, so a malformed one still yields an entry with
        // whatever fields parsed.
        Set<String> spots = preferences.getStringSet("HOTSPOTS_KEY");
        for (String spot : spots) {
            hotSpots.add(new HotSpot().fromJson(spot));
        }
        return hotSpots;
    }
}
