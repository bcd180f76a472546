/*
 * Android started service whose lifetime bounds the RTC session controller. onCreate starts the
 * controller and onDestroy stops it, and start commands only log.
 */
package es.zalnetor.gconnect.rtc;

import android.content.Intent;
import android.os.IBinder;

import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

import roboguice.service.RoboService;

/**
 * Started service for running the RTC core at the application level,
 * independently of the Activity Lifecycle.
 */
public class ConnectRtcService extends RoboService {
    public static final String TAG = ConnectRtcService.class.getSimpleName();

    @Inject
    private RtcSessionController rtcManager;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is only started and never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLog.logInfo(TAG, "Received start id " + startId + ": " + intent);
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate and starts the controller again; the intent may then be null, which the log
        // line tolerates.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        rtcManager.start();
    }

    @Override
    public void onDestroy() {
        // Stopped before super.onDestroy, mirroring onCreate, where it is started after
        // super.onCreate.
        rtcManager.stop();
        super.onDestroy();
    }

}
