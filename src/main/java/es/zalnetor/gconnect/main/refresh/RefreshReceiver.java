package es.zalnetor.gconnect.main.refresh;

import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;

import roboguice.receiver.RoboBroadcastReceiver;

/**
 * Receives the scheduled refresh broadcast and triggers a refresh if the last one is stale.
 */
public class RefreshReceiver extends RoboBroadcastReceiver {

    @Inject
    private RefreshManager refreshManager;

    /**
     * Staleness is checked in RefreshManager, so an early or repeated broadcast starts no refresh.
     */
    @Override
    protected void handleReceive(Context context, Intent intent) {
        refreshManager.refreshIfStale();
    }

}
