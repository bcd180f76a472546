package es.zalnetor.gconnect.bootstrap.session;

import com.facebook.Session;

/**
 * Implementation of {@link FacebookLogout} that relies on facebook session api
 */
public class FacebookSessionLogout implements FacebookLogout {

    /**
     * Closes the facebook session; safe to call when no facebook session is active
     */
    @Override
    public void closeSession() {
        // A null session is a no-op, so this can be called when no Facebook session was ever
        // opened.
        Session activeSession = Session.getActiveSession();
        if (activeSession != null) {
            activeSession.closeAndClearTokenInformation();
        }
    }
}
