/*
 * Contract for switching the app's audio routing on and off; MediaModule picks the implementation
 * per device.
 */
package es.zalnetor.gconnect.media;

public interface AudioRouter {

    void activate();

    void deactivate();

}
