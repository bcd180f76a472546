/*
 * Reports whether MediaDownloadService is currently running by scanning the services
 * ActivityManager lists and comparing their class names.
 */
package es.zalnetor.gconnect.media.sharing.download;

import android.app.ActivityManager;
import android.content.Context;

import javax.inject.Inject;

public final class DownloadServiceRunningChecker {

    private final Context context;

    @Inject
    public DownloadServiceRunningChecker(final Context context) {
        this.context = context;
    }

    public final boolean isRunning() {

        final ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        // Integer.MAX_VALUE asks for every running service so none is cut off. The first
        // class-name match returns true, and an empty list gives false.
        for (final ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {

            if (MediaDownloadService.class.getName().equals(
                    service.service.getClassName())) {
                return true;
            }
        }

        return false;
    }
}
