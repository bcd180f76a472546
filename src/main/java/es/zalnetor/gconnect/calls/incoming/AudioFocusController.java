/*
 * Requests and gives up audio focus around a call.
 */
package es.zalnetor.gconnect.calls.incoming;

public interface AudioFocusController {
    void requestFocus();

    void abandonFocus();
}
