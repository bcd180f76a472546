package es.zalnetor.gconnect.networking.switcher;

/**
 * Controls the way the RTC Service is started and the switcher listeners are registered.
 */
public interface RtcController {

    /**
     * Starts the rtc service.
     */
    void startRtcService();

    /**
     * Registers listeners used to communicate part of the switcher in order to set dnd in account.
     */
    void register();

    /**
     * Unregisters switcher listeners.
     */
    void unregister();


}
