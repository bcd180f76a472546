/*
 * Implements every RTC callback by forwarding it unchanged to one of two listeners, which the
 * nested provider picks again on each call from the app's foreground state. In the foreground,
 * RegistrationListener handles events, so an error becomes a LOGOUT broadcast. Otherwise
 * AuthErrorRtcListener handles them, so errors 1, 403 and 410 start a silent logout followed by a
 * notification. Both share the base handling for all other callbacks, so only registration
 * success, error codes and send results differ between them.
 */
package es.zalnetor.gconnect.rtc.events;

import es.zalnetor.gconnect.model.CallEvent;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.GroupUpdateEvent;
import es.zalnetor.gconnect.platform.AppStateProvider;
import es.zalnetor.gconnect.rtc.RtcCallbacks;

import javax.inject.Inject;

public class RtcListenerDelegate implements RtcCallbacks {

    /**
     * No listener is cached here; the provider is asked on every callback.
     */
    private final ListenerProvider listenerProvider;

    @Inject
    public RtcListenerDelegate(ListenerProvider listenerProvider) {
        this.listenerProvider = listenerProvider;
    }

    @Override
    public void onRegistrationSuccess(String switcherStatus, boolean dndMode) {
        listenerProvider.resolveListener().onRegistrationSuccess(switcherStatus, dndMode);
    }

    @Override
    public void onServicesUpdated(String switcherStatus, boolean dndMode) {
        listenerProvider.resolveListener().onServicesUpdated(switcherStatus, dndMode);
    }

    @Override
    public void onErrorCode(int errorCode) {
        // The listener that gets an error depends on the state at the moment it arrives, so the
        // same code can lead to a logout with a notification in the background but only a LOGOUT
        // broadcast in the foreground.
        listenerProvider.resolveListener().onErrorCode(errorCode);
    }

    @Override
    public void onRegistrationStarted() {
        listenerProvider.resolveListener().onRegistrationStarted();
    }

    @Override
    public void onIncomingMessage(String from, String text, boolean delayAlert) {
        listenerProvider.resolveListener().onIncomingMessage(from, text, delayAlert);
    }

    @Override
    public void onIncomingMediaMessage(String uuid) {
        listenerProvider.resolveListener().onIncomingMediaMessage(uuid);
    }

    @Override
    public void onIncomingGroupMessage(String from, String groupId, String text) {
        listenerProvider.resolveListener().onIncomingGroupMessage(from, groupId, text);
    }

    @Override
    public void onSendResult(int resultCode, String with, String groupId, int reasonCode, String type) {
        // The last argument is passed by position; the base class treats it as the event token.
        listenerProvider.resolveListener().onSendResult(resultCode, with, groupId, reasonCode, type);
    }

    @Override
    public void onIncomingCall(String with, String groupId) {
        listenerProvider.resolveListener().onIncomingCall(with, groupId);
    }

    @Override
    public void onCallStateChanged(String with, String groupId, CallEvent.CallStatus status, Event.Direction direction) {
        listenerProvider.resolveListener().onCallStateChanged(with, groupId, status, direction);
    }

    @Override
    public void onCliEvent(int resultCode, String message) {
        listenerProvider.resolveListener().onCliEvent(resultCode, message);
    }

    @Override
    public void onQualityChanged(float mos, boolean hdCapable, boolean hdOn) {
        listenerProvider.resolveListener().onQualityChanged(mos, hdCapable, hdOn);
    }

    @Override
    public void onIncomingDeepLinkMessage(String from, String text) {
        listenerProvider.resolveListener().onIncomingDeepLinkMessage(from, text);
    }

    @Override
    public void onGroupUpdated(GroupUpdateEvent info) {
        listenerProvider.resolveListener().onGroupUpdated(info);
    }

    @Override
    public void onDisconnected() {
        // Both listeners inherit the base onDisconnected, so the choice made here does not change
        // the outcome.
        listenerProvider.resolveListener().onDisconnected();
    }

    /**
     * Holds both listeners at once, since both are passed to its constructor, so switching between
     * them keeps each one's state, such as the stored error code.
     */
    private static final class ListenerProvider {

        private final AuthErrorRtcListener authErrorListener;
        private final RegistrationListener registrationListener;
        private final AppStateProvider platformState;

        @Inject
        public ListenerProvider(AuthErrorRtcListener authErrorListener, RegistrationListener registrationListener,
                                AppStateProvider platformState) {
            this.authErrorListener = authErrorListener;
            this.registrationListener = registrationListener;
            this.platformState = platformState;
        }

        // Chooses the listener that handles callbacks for the current platform state
        public final RtcCallbacks resolveListener() {
            // Example: a callback that arrives while isForeground() is true goes to
            // registrationListener; the next one, after the app moves to the background, goes to
            // authErrorListener.
            return platformState.isForeground() ? registrationListener : authErrorListener;
        }
    }
}
