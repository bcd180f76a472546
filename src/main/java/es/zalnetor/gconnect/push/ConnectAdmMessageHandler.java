/*
 * Amazon Device Messaging handler that passes incoming messages and new registration ids to the
 * injected push event listener, the same listener the GCM service uses. Unregistration and
 * registration errors are only logged. The nested receiver ties the platform's broadcast receiver
 * to this handler class.
 */
package es.zalnetor.gconnect.push;

import android.content.Intent;

import com.amazon.device.messaging.ADMMessageHandlerBase;
import com.amazon.device.messaging.ADMMessageReceiver;

import es.zalnetor.gconnect.platform.ConnectApplication;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

import roboguice.RoboGuice;

public class ConnectAdmMessageHandler extends ADMMessageHandlerBase {

    private static final String TAG = ConnectAdmMessageHandler.class.getName();

    @Inject
    private PushEventListener pushEventListener;

    public ConnectAdmMessageHandler() {
        super(ConnectAdmMessageHandler.class.getName());
        // The platform creates this handler, so fields are injected here from the application's
        // injector, before any callback uses the listener.
        RoboGuice.getInjector(ConnectApplication.getInstance())
                .injectMembersWithoutViews(this);
    }

    /**
     * As GcmIntentService does for GCM: pushes and new registration ids go to the push listener.
     */
    @Override
    protected void onMessage(Intent intent) {
        pushEventListener.onIntentReceived(intent);
    }

    @Override
    protected void onRegistered(String registrationId) {
        pushEventListener.onRegistrationIdReceived(registrationId);
    }

    @Override
    protected void onUnregistered(String registrationId) {
        AppLog.logInfo(TAG, "ADM unregistered: " + registrationId);
    }

    @Override
    protected void onRegistrationError(String error) {
        AppLog.logError(TAG, "ADM registration error: " + error);
    }

    /**
     * Receiver class declared to the platform; it routes work to the handler class passed to
     * super.
     */
    public static class Receiver extends ADMMessageReceiver {

        public Receiver() {
            super(ConnectAdmMessageHandler.class);
        }
    }
}
