/*
 * Single-method contract for sharing a piece of text, implemented by TwitterShareHandler.
 */
package es.zalnetor.gconnect.settings.social;

public interface ShareHandler {
    void handleShare(String url);
}
