/*
 * Decides whether the invite screen should follow the most recent call in history. The checks form
 * one else-if chain: the first check that fails logs its reason and the rest are skipped, so at
 * most one reason is ever logged. Cheap local checks come first, and the remote contact-info
 * lookup runs only when all of them pass. The per-number flag and the timestamp it reads are
 * written by InviteUserActivity when its screen resumes, so showing the screen blocks later
 * invites.
 */
package es.zalnetor.gconnect.calls.incall.inviteuser;

import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.api.service.ConnectAuthService;
import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.model.CallEvent;
import es.zalnetor.gconnect.model.OnNetMode;
import es.zalnetor.gconnect.storage.db.EventRepository;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;
import es.zalnetor.gconnect.util.AppLog;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class InviteEligibilityChecker {
    public static final String TAG = InviteEligibilityChecker.class.getSimpleName();
    /**
     * Minimum time between two invite screens.
     */
    public static final long INVITE_COOLDOWN_MILLIS = TimeUnit.HOURS.toMillis(20);
    /**
     * Minimum call duration for the other party to be invited.
     */
    public static final long MIN_CALL_DURATION_MILLIS = TimeUnit.MINUTES.toMillis(3);

    private final InviteShownStore shownStore;
    private final InviteTimeStore timeStore;
    private final EventRepository callHistory;
    private final PreferenceStore environmentPreferences;
    private final UserProfileStore liteUserPreferences;
    private final ContactRepository contactRepository;
    private final ConnectAuthService authService;

    @Inject
    public InviteEligibilityChecker(InviteShownStore shownStore,
                                    InviteTimeStore timeStore,
                                    EventRepository callHistory,
                                    ConnectAuthService authService,
                                    ContactRepository contactRepository,
                                    PreferenceStore environmentPreferences,
                                    UserProfileStore liteUserPreferences) {
        this.shownStore = shownStore;
        this.timeStore = timeStore;
        this.callHistory = callHistory;
        this.authService = authService;
        this.contactRepository=contactRepository;
        this.environmentPreferences = environmentPreferences;
        this.liteUserPreferences = liteUserPreferences;
    }

    /**
     * The returned number is the last call's counterpart even when the result is ineligible. An
     * ApiException from the remote lookup is not caught here and reaches the caller.
     */
    public EligibilityResult checkEligibility() throws ApiException {
        boolean eligible = false;

        CallEvent lastCall = callHistory.findLastCall();
        // With an empty history there is no number to report, so the result is (null, false).
        if (lastCall == null) {
            return new EligibilityResult(null, false);
        }

        String phoneNumber = lastCall.getWith();

        if (liteUserPreferences.isLite()) {
            AppLog.logInfo(TAG, "Lite User cannot invite");
        } else if (!OnNetMode.ON.equals(environmentPreferences.getNetMode())) {
            AppLog.logInfo(TAG, "Won't invite this user: OnNet is not active in this environment");
        } else if (shownStore.wasShown(lastCall.getWith())) {
            AppLog.logInfo(TAG, "Won't invite this user: screen already shown before");
        } else if (timeStore.getShownTime() > System.currentTimeMillis() - INVITE_COOLDOWN_MILLIS) {
            AppLog.logInfo(TAG, "Won't invite this user: screen already shown less than 20 hours ago");
        } else if (contactRepository.getContactByNumber(lastCall.getWith()).isActive()) {
            AppLog.logInfo(TAG, String.format("Won't invite this user: %s is already a Connect user", lastCall.getWith()));
        } else if (!lastCall.getCallStatus().isCancelled()) {
            AppLog.logInfo(TAG, "Won't invite this user: Call has not yet finished");
        } else if (lastCall.getCallStatus().isError()) {
            AppLog.logInfo(TAG, "Won't invite this user: Call has not finished properly");
        } else if (lastCall.getDuration() < MIN_CALL_DURATION_MILLIS) {
            AppLog.logInfo(TAG, String.format("Won't invite this user: Call was too short, only %s seconds long", lastCall.getDurationSeconds()));
        } else if (!authService.getContactInfo(lastCall.getWith()).isEligible()) {
            AppLog.logInfo(TAG, String.format("Won't invite this user: %s is not eligible", lastCall.getWith()));
        } else {
            eligible = true;
            AppLog.logInfo(TAG, "Show invite screen");
        }
        return new EligibilityResult(phoneNumber, eligible);
    }
}
