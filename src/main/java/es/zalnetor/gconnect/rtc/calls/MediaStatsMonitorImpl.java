/*
 * Turns media-stats broadcasts into quality updates. Each broadcast's MoS score goes through the
 * injected mapper, and the result, with the raw score and the HD flags, is passed to every
 * registered listener. start and stop register and unregister the receiver, so listeners hear
 * nothing outside that window.
 */
package es.zalnetor.gconnect.rtc.calls;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public class MediaStatsMonitorImpl implements MediaStatsMonitor {

    private static final String TAG = MediaStatsMonitor.class.getSimpleName();

    private final Context context;
    private final SignalQualityMapper qualityMapper;
    /**
     * Adding the same listener twice keeps one entry; the order of notification is not defined.
     */
    private final Set<MediaStatsListener> listeners;
    
    private final BroadcastReceiver statsReceiver = new BroadcastReceiver() {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Missing extras default to a MoS of 0 and no HD.
            float mos = intent.getFloatExtra("es.zalnetor.connect.extra.CALL_MOS", 0.0F);
            boolean supportsHD = intent.getBooleanExtra("es.zalnetor.connect.extra.CALL_HD_CAPABLE", false);
            boolean usingHD = intent.getBooleanExtra("es.zalnetor.connect.extra.CALL_HD_ACTIVE", false);
            
            // Called once per broadcast, even with no listeners, so a stateful mapper such as the
            // tracker's history advances anyway.
            SignalQuality quality = qualityMapper.toSignalQuality(mos);
            for (MediaStatsListener listener : listeners) {
                listener.onMediaStats(quality, mos, supportsHD, usingHD);
            }
        }
    };

    
    @Inject
    public MediaStatsMonitorImpl(Context context, SignalQualityMapper qualityMapper) {
        this.context = context;
        this.qualityMapper = qualityMapper;
        this.listeners = new HashSet<MediaStatsListener>();
    }

    
    @Override
    public void addListener(MediaStatsListener listener) {
        listeners.add(listener);
    }
    
    @Override
    public void removeListener(MediaStatsListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void start() {
        context.registerReceiver(statsReceiver, new IntentFilter("es.zalnetor.connect.action.MEDIA_STATS"));
    }

    @Override
    public void stop() {
        context.unregisterReceiver(statsReceiver);
    }
}
