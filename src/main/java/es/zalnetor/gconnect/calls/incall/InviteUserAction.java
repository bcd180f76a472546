/*
 * Finishes the given activity and then runs an InviteEligibilityTask with that same activity.
 */
package es.zalnetor.gconnect.calls.incall;

import android.app.Activity;

import es.zalnetor.gconnect.calls.incall.inviteuser.InviteEligibilityTask;

import javax.inject.Inject;

public final class InviteUserAction {

    private final Activity activity;

    @Inject
    public InviteUserAction(Activity activity) {
        this.activity = activity;
    }

    public void inviteUser() {
        activity.finish();
        new InviteEligibilityTask(activity).execute();
    }
}
