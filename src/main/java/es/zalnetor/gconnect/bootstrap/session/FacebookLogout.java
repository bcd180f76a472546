package es.zalnetor.gconnect.bootstrap.session;

/**
 * Closes the Facebook session of the current user
 */
public interface FacebookLogout {

    /**
     * Closes the active facebook session, clearing its token information.
     */
    void closeSession();
}
