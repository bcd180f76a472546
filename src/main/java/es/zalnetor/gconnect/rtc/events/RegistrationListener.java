/*
 * Extends the base listener and is the one the delegate uses while the app is in the foreground.
 * After a successful registration it also starts history retrieval. On any error code it follows
 * the base DISCONNECTED broadcast with a LOGOUT broadcast that carries the code.
 */
package es.zalnetor.gconnect.rtc.events;

import android.content.Context;
import android.content.Intent;

import es.zalnetor.gconnect.history.HistoryRetriever;
import es.zalnetor.gconnect.model.MessageStatusReasonMapper;
import es.zalnetor.gconnect.notifications.CallNotifier;
import es.zalnetor.gconnect.notifications.EventNotifier;
import es.zalnetor.gconnect.reports.ImageSentReporter;
import es.zalnetor.gconnect.rtc.RtcListener;
import es.zalnetor.gconnect.rtc.messaging.StatusNotifier;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

public final class RegistrationListener extends BaseRtcListener {

    private final HistoryRetriever sessionCleaner;

    @Inject
    public RegistrationListener(Context context, CallNotifier callNotifier, EventNotifier messageNotifier, ImageSentReporter reporter,
                                StatusNotifier statusUpdater, MessageStatusReasonMapper reasonMapper, RtcListener registrationHandler,
                                HistoryRetriever sessionCleaner) {
        super(context, callNotifier, messageNotifier, reporter, statusUpdater, reasonMapper, registrationHandler);
        this.sessionCleaner = sessionCleaner;
    }

    @Override
    public final void onRegistrationSuccess(String switcherStatus, boolean dndMode) {
        super.onRegistrationSuccess(switcherStatus, dndMode);
        // Runs after the base work, so CONNECTED is broadcast and the download service started
        // before history is requested.
        sessionCleaner.retrieveHistoryAsync();
    }

    @Override
    public final void onErrorCode(int errorCode) {
        super.onErrorCode(errorCode);
        AppLog.logWithArgs(TAG, "registrationFailed", errorCode);
        // Unlike AuthErrorRtcListener, no code is filtered out: every error code, including 1, 403
        // and 410, produces LOGOUT with the code under CODE_LOGOUT, and the receiver decides what
        // to do.
        Intent intent = new Intent("es.zalnetor.connect.action.LOGOUT");
        intent.putExtra("es.zalnetor.connect.extra.CODE_LOGOUT", errorCode);
        sendIntent(intent);
    }
}
