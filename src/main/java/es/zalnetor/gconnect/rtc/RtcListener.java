package es.zalnetor.gconnect.rtc;

/**
 * Abstraction for classes interested in RTC events.
 */
public interface RtcListener {

    /**
     * RtcModule binds this interface to CallSessionCleaner, so injecting RtcListener yields that
     * class.
     */
    void onReady();
}
