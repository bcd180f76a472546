/*
 * Contract for components that start and stop listening for call updates.
 */
package es.zalnetor.gconnect.rtc.calls;

public interface CallReceiverRegistration {

    void register();

    void unregister();
}
