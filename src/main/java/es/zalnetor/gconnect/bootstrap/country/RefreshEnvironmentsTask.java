/*
 * Runs the environment refresh on a background thread through RoboGuice's async task, with the
 * refresher injected. An ApiException is only logged with its error code; any other exception goes
 * to the base class's onThrowable handling.
 */
package es.zalnetor.gconnect.bootstrap.country;

import android.content.Context;

import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

import roboguice.util.RoboAsyncTask;

public class RefreshEnvironmentsTask extends RoboAsyncTask<Void> {
    private static final String TAG = RefreshEnvironmentsTask.class.getSimpleName();


    @Inject
    private EnvironmentRefresher refresher;

    public RefreshEnvironmentsTask(Context context) {
        super(context);
    }

    @Override
    public Void call() throws Exception {
        // call runs off the UI thread, so the remote fetch inside refresh does not block it.
        refresher.refresh();
        return null;
    }

    @Override
    protected void onException(Exception e) throws RuntimeException {
        if (e instanceof ApiException) {
            ApiException apiEx = (ApiException) e;
            AppLog.logException(TAG, "Api exception refreshing environments with code "+apiEx.getErrorCode(), e);
        } else {
            super.onThrowable(e);
        }
    }
}
