package es.zalnetor.gconnect.settings.social;

public interface EmailSharer {
    /**
     * Opens an e-mail with the given subject and text for the user to address and send.
     */
    void share(String subject, String text);
}
