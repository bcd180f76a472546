/*
 * Android service that exposes the injected ContactsSyncAdapter; binding returns the adapter's
 * binder, through which the system sync framework calls onPerformSync.
 */
package es.zalnetor.gconnect.contacts.android;

import android.content.Intent;
import android.os.IBinder;

import javax.inject.Inject;

import roboguice.service.RoboService;

public class SyncService extends RoboService {

    @Inject private ContactsSyncAdapter syncAdapter;

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }

}
