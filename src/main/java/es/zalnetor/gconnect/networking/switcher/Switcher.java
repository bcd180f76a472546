/*
 * Contract for a switcher that holds a current Status, an enabled flag and a persisted on/off
 * value, with listeners told of the Status through notifyListeners.
 */
package es.zalnetor.gconnect.networking.switcher;

public interface Switcher {

    enum Status {
        CALL_TEXT, OFF, TEXT_ONLY, NOT_REGISTERED, FAILED
    }

    boolean isEnabled();

    boolean isStoredOn();

    void toggle();

    Status getStatus();

    void setStatus(Status status);

    interface Listener {
        void onStatusChanged(Status newStatus);
    }

    void addListener(Listener listener);

    void removeListener(Listener listener);

    void reset();

    void notifyListeners();

}
