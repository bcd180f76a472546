/*
 * Reports invite and invite-cancellation actions for a session by logging the phone number and
 * posting an InviteActionEvent to the Otto bus. Both public methods go through createInviteEvent,
 * which adds the current user id and device details, so they differ only in the InviteAction
 * passed.
 */
package es.zalnetor.gconnect.reports;

import android.content.Context;

import com.squareup.otto.Bus;

import es.zalnetor.gconnect.analytics.events.InviteActionEvent;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.DeviceInfo;

import javax.inject.Inject;

/**
 * Unlike the other report classes here, neither this class nor its methods are final, so they can
 * be subclassed and overridden.
 */
public class InviteReports {

    /**
     * Evaluates to the simple class name and serves as the log tag.
     */
    private static final String TAG = InviteReports.class.getSimpleName();

    private final Bus bus;
    private final Context context;
    private final PreferenceStore preferences;
    private final DeviceInfo session;

    @Inject
    public InviteReports(Bus bus,
                         Context context,
                         PreferenceStore preferences,
                         DeviceInfo session) {
        this.bus = bus;
        this.context = context;
        this.preferences = preferences;
        this.session = session;
    }

    public void onInvite(final int sessionId, final String phoneNumber) {
        // The phone number is logged before the event is built, so it appears in the log even if
        // building the event throws.
        AppLog.logWithArgs(TAG, "onInvite", phoneNumber);
        bus.post(createInviteEvent(sessionId, InviteActionEvent.InviteAction.INVITE, phoneNumber));
    }

    public void onInviteCancelled(final int sessionId, final String phoneNumber) {
        AppLog.logWithArgs(TAG, "onInviteCancelled", phoneNumber);
        bus.post(createInviteEvent(sessionId, InviteActionEvent.InviteAction.CANCEL, phoneNumber));
    }

    /**
     * Reads the user id, device profile and device id on every call, so each event reflects the
     * current preferences and session. getDeviceProfile() must not return null, or toString throws
     * a NullPointerException.
     */
    private InviteActionEvent createInviteEvent(int sessionId,
                                                InviteActionEvent.InviteAction inviteAction,
                                                String phoneNumber) {
        return new InviteActionEvent(context,
                inviteAction,
                sessionId,
                preferences.getUserId(),
                session.getDeviceProfile().toString(),
                session.getDeviceId(),
                phoneNumber);
    }

}
