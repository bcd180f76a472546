/*
 * Background task that runs InviteEligibilityChecker on EligibilityExecutor and then, on the
 * result thread, opens the invite-user destination for the returned number if it is eligible.
 * call() yields the EligibilityResult that onSuccess casts back, and failures are logged in
 * onException.
 */
package es.zalnetor.gconnect.calls.incall.inviteuser;

import android.content.Context;

import es.zalnetor.gconnect.navigation.builders.InviteUserDestinationImpl;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

import roboguice.util.RoboAsyncTask;

public class InviteEligibilityTask extends RoboAsyncTask {
    private static final String TAG = InviteEligibilityTask.class.getSimpleName();
    @Inject
    private EligibilityExecutor executor;
    @Inject
    private NavigationManager navigator;
    @Inject
    private InviteEligibilityChecker eligibilityChecker;

    public InviteEligibilityTask(Context context) {
        super(context);
        // Passes the injected executor to RoboAsyncTask so that call() runs on it; the field must
        // already be set when super(context) returns.
        executor(executor);
    }

    @Override
    public Object call() throws Exception {
        return checkEligibility();
    }

    public EligibilityResult checkEligibility() throws Exception {
        return eligibilityChecker.checkEligibility();
    }

    @Override
    public void onSuccess(Object t) throws Exception {
        // The cast holds because call() always returns checkEligibility()'s result.
        handleEligibility((EligibilityResult) t);
    }

    public void handleEligibility(EligibilityResult result) {
        AppLog.logWithArgs(TAG, "onSuccess", result.isEligible(), result.getPhoneNumber());
        // Nothing happens for an ineligible result; no navigation occurs.
        if (result.isEligible()) {
            navigator.navigate(new InviteUserDestinationImpl()
                    .withPhoneNumber(result.getPhoneNumber())
                    .getOptions()).execute();
        }
    }

    @Override
    protected void onException(Exception e) throws RuntimeException {
        super.onException(e);
        AppLog.logException(TAG, "Error checking user eligibility", e);
    }
}
