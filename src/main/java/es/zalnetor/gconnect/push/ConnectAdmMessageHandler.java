package es.zalnetor.gconnect.push;

import com.amazon.device.messaging.ADMMessageHandlerBase;
import com.amazon.device.messaging.ADMMessageReceiver;

import es.zalnetor.gconnect.platform.ConnectApplication;

import roboguice.RoboGuice;

public class ConnectAdmMessageHandler extends ADMMessageHandlerBase {

    private static final String TAG = ConnectAdmMessageHandler.class.getName();

    /**
     * The push platform creates this handler through the no-arg constructor, so members are
     * injected here from the application instance.
     */
    public ConnectAdmMessageHandler() {
        super(ConnectAdmMessageHandler.class.getName());
        RoboGuice.getInjector(ConnectApplication.getInstance())
                .injectMembersWithoutViews(this);
    }

    /**
     * Static nested class with a no-arg constructor so the platform can instantiate it; it routes
     * messages to ConnectAdmMessageHandler.
     */
    public static class Receiver extends ADMMessageReceiver {

        public Receiver() {
            super(ConnectAdmMessageHandler.class);
        }
    }
}
