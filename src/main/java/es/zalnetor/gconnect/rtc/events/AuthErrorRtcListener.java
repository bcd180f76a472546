/*
 * Reacts to RTC callbacks when routed here, adding two things to the shared base handling: a
 * silent logout for error codes 1, 403 and 410, and a delivery-failure notice for forwarded sends
 * that fail. onErrorCode stores the code in a field and starts the logout. The callback reads that
 * field when the logout completes to choose the notification text, so whichever code was stored
 * last at that moment decides which notice appears. Other codes get only the base DISCONNECTED
 * broadcast.
 */
package es.zalnetor.gconnect.rtc.events;

import android.content.Context;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.bootstrap.session.LogoutController;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.MessageStatusReasonMapper;
import es.zalnetor.gconnect.notifications.CallNotifier;
import es.zalnetor.gconnect.notifications.EventNotifier;
import es.zalnetor.gconnect.notifications.LogoutNotifier;
import es.zalnetor.gconnect.reports.ImageSentReporter;
import es.zalnetor.gconnect.rtc.RtcListener;
import es.zalnetor.gconnect.rtc.messaging.StatusNotifier;
import es.zalnetor.gconnect.storage.db.EventQuery;
import es.zalnetor.gconnect.storage.db.EventRepository;
import es.zalnetor.tu.sdk.core.api.CoreCodes;

import javax.inject.Inject;

public final class AuthErrorRtcListener extends BaseRtcListener {

    private final LogoutNotifier errorNotifier;
    private final EventRepository eventStore;
    private final LogoutController logoutController;
    /**
     * Written by onErrorCode before each logout and read by authErrorCallback when the logout
     * completes; it holds the last qualifying code and is 0 until one arrives.
     */
    private int errorCode;
    private final LogoutController.LogoutCallback authErrorCallback = new LogoutController.LogoutCallback() {
        @Override
        public final void onComplete() {
            // Code 1 shows the revoked-authentication notice, and 403 or 410 show the
            // token-renewal notice; any other stored value shows nothing.
            switch (errorCode) {
                case 1:
                    errorNotifier.showLogoutNotification(
                            context.getString(R.string.error_authentication_revoked_title),
                            context.getString(R.string.error_authentication_revoked));
                    break;
                case 403:
                case 410:
                    errorNotifier.showLogoutNotification(
                            context.getString(R.string.error_token_renewal_title),
                            context.getString(R.string.error_token_renewal));
                    break;
            }
        }
    };

    @Inject
    public AuthErrorRtcListener(Context context, CallNotifier callNotifier, EventNotifier messageNotifier,
                                ImageSentReporter reporter, StatusNotifier statusUpdater, MessageStatusReasonMapper reasonMapper,
                                LogoutNotifier errorNotifier, EventRepository eventStore, LogoutController logoutController,
                                RtcListener registrationHandler) {
        super(context, callNotifier, messageNotifier, reporter, statusUpdater, reasonMapper, registrationHandler);
        this.errorNotifier = errorNotifier;
        this.eventStore = eventStore;
        this.logoutController = logoutController;
    }

    @Override
    public final void onErrorCode(int errorCode) {
        // The base DISCONNECTED broadcast goes out for every code, before any logout starts.
        super.onErrorCode(errorCode);
        switch (errorCode) {
            case 1:
            case 403:
            case 410:
                // Stored before logoutSilently is called, so the callback sees this code even if
                // the logout completes at once.
                this.errorCode = errorCode;
                // The notification waits for logout to complete. Each qualifying error starts the
                // silent logout again with the same callback instance.
                logoutController.logoutSilently(authErrorCallback);
                break;
        }
    }

    @Override
    public final void onSendResult(int resultCode, String destination, String groupId, int reasonCode, String eventToken) {
        // The base handling runs first for every result: logging, the missed-call or image check,
        // and status mapping.
        super.onSendResult(resultCode, destination, groupId, reasonCode, eventToken);
        if (resultCode == CoreCodes.MessageStatus.FORWARD_FAIL.getCode()) {
            // The third argument is used as the event UUID for the lookup, and the notice names
            // the stored event's peer from getWith(); if no event is found, no notice is shown.
            EventQuery query = new EventQuery().whereUuid(groupId);
            Event event = eventStore.findEvent(query);
            if (event != null) {
                messageNotifier.showDeliveryFailure(event.getWith());
            }
        }
    }
}
