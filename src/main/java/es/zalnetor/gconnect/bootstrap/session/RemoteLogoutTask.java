/*
 * Asks the auth service to log the user out on the server, as a RoboAsyncTask so the request runs
 * off the caller's thread.
 */
package es.zalnetor.gconnect.bootstrap.session;

import android.content.Context;

import es.zalnetor.gconnect.api.models.EmptyOutput;
import es.zalnetor.gconnect.api.service.ConnectAuthService;

import javax.inject.Inject;

import roboguice.util.RoboAsyncTask;

public final class RemoteLogoutTask extends RoboAsyncTask<Void> {

    @Inject
    private ConnectAuthService authService;

    @Override
    public final Void call() throws Exception {
        return runLogout();
    }

    public RemoteLogoutTask(Context context) {
        super(context);
    }

    public final Void runLogout() throws Exception {
        // Exceptions from the service propagate out of call to the task's error handling.
        authService.logout(EmptyOutput.DEFAULT);
        return null;
    }
}
