package es.zalnetor.tu.client;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.os.SystemClock;

import es.zalnetor.tu.error.SdkException;
import es.zalnetor.tu.request.Timeout;
import es.zalnetor.tu.network.NetworkChangeListener;
import es.zalnetor.tu.network.NetworkMonitor;
import es.zalnetor.tu.network.NetworkState;

/**
 * Helper responsible to handle all the keep alive logic.
 */
public class KeepAliveManager {
	
	// Log tag
    private static final String TAG = KeepAliveManager.class.getName();

    private final Context context;
    private final KeepAliveListener keepAliveListener;
    private final NetworkMonitor networkMonitor;
    private BroadcastReceiver alarmReceiver;
    private PowerManager.WakeLock wakeLock;
    private AlarmManager alarmManager;
    private Timeout keepAliveConfig;

    
	/**
	 * Starts listening for network changes and registers the alarm receiver right away; stop()
	 * undoes both.
	 */
	public KeepAliveManager(final Context context, final NetworkMonitor networkMonitor, final KeepAliveListener keepAliveListener,
    											final Timeout keepAliveConfig) {
        this.context = context;
        this.keepAliveListener = keepAliveListener;
        this.networkMonitor = networkMonitor;
        this.keepAliveConfig = keepAliveConfig;
        alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        
        // Listen for network changes
        this.networkMonitor.startListening(networkChangeListener);

        // Holds the wake lock while the listener handles an alarm. Here the lock is released only
        // when the listener throws; otherwise it stays held until this class's
        // onKeepAliveAlarm(int) is called.
        alarmReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent unused) {
                if (keepAliveListener == null) {
                    return;
                }
                // The receiver is registered before the wake lock is created, so an early alarm
                // can find it still null.
                if (wakeLock == null) {
                    return;
                }
                // Acquire the wake lock
                wakeLock.acquire();
                
                try {
                    // The timeout in seconds is narrowed to int for the listener.
                    keepAliveListener.onKeepAliveAlarm((int) KeepAliveManager.this.keepAliveConfig.getTimeoutSeconds());
                } catch (SdkException e) {
                    wakeLock.release();
                } 
            }
        };

        // Register the alarm broadcast receiver
        this.context.registerReceiver(alarmReceiver, new IntentFilter("es.zalnetor.tu.middleware.ALARM"));
        PowerManager powerManager = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);
        
        // Create a partial wake lock that is not reference counted.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
        // Not reference counted, so one release() undoes any number of acquire() calls.
        wakeLock.setReferenceCounted(false);
    }
    
    /**
     * Any network change asks the listener to start keep-alive; the network state itself is
     * ignored.
     */
    private final NetworkChangeListener networkChangeListener = new NetworkChangeListener() {
        
    	@Override
        public void onNetworkChange(NetworkState networkState) {
            keepAliveListener.onKeepAliveStart();
        }
    };

    /**
     * Call only once: the receiver is registered only in the constructor.
     */
    public void stop() {
    	// Cancel scheduled alarm if any
    	scheduleAlarm(false);
    	// Unregister the alarm receiver
    	context.unregisterReceiver(alarmReceiver);
    	// Destroy wake lock
    	wakeLock.release();
    	// Stop listening for network changes
    	networkMonitor.stopListening();
    }
    
    /**
     * @param keepAliveConfig the keepAliveConfig to set
     */
    public void setKeepAliveConfig(Timeout keepAliveConfig) {
        String.format("keep alive updated: %d s.", keepAliveConfig.getTimeoutSeconds());
        this.keepAliveConfig = keepAliveConfig;
    }

    public String getSsid() {
        String ssid = "";
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            // Android reports the SSID in quotes, so they are stripped; the result is "" when
            // there is no connection info.
            ssid = wifiInfo.getSSID() != null ? wifiInfo.getSSID().replace("\"", "") : "";
        }
        return ssid;
    }

    public String getBssid() {
        String bssid = "";
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            bssid = wifiInfo.getBSSID() != null ? wifiInfo.getBSSID().replace("\"", "") : "";
        }
        return bssid;
    }

    /**
     * Each alarm fires only once, so the next one is armed here, timed from now.
     */
    public void onKeepAliveAlarm(int result) {
    	// Reschedule new alarm
        scheduleAlarm(true);
        // Release the wake lock to allow the device to go to sleep
        wakeLock.release();
    }

	private void scheduleAlarm(boolean schedule) {

    	Intent intent = new Intent("es.zalnetor.tu.middleware.ALARM");
    	// Same action and request code every time, so cancel() matches any earlier alarm, and
    	// FLAG_CANCEL_CURRENT replaces the old PendingIntent.
    	PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        alarmManager.cancel(pendingIntent);

        if (schedule) {
        	// The config is read when scheduling, so setKeepAliveConfig takes effect at the next
        	// reschedule.
        	long timeoutMilliseconds = keepAliveConfig.getTimeoutMillis();
        	long nextAlarmMilliseconds = SystemClock.elapsedRealtime() + timeoutMilliseconds;
        	// ELAPSED_REALTIME_WAKEUP counts time spent asleep and wakes the device; a 600 s
        	// timeout fires 600000 ms from now.
        	alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, nextAlarmMilliseconds, pendingIntent);
        }
    }

    /**
     * Interface to be implemented by classes wanting to get notified of keep alive changes.
     */
    @SuppressWarnings("unused")
	public interface KeepAliveListener {

        void onKeepAliveStart();

        /**
         * This method is invoked whenever the keep alive alarm is triggered.
         * @param timeoutSeconds the configured keep alive timeout in seconds
         */
        void onKeepAliveAlarm(int timeoutSeconds) throws SdkException;

    }
}
