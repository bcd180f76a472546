package es.zalnetor.gconnect.calls.failure.dialog;

import android.content.Context;

import es.zalnetor.gconnect.R;

import javax.inject.Inject;

/**
 * Used for PLAN_EXPIRED when the user profile is not lite.
 */
public class PrepayPlanOverdueDialog extends AbstractErrorDialog {
    @Inject
    public PrepayPlanOverdueDialog(Context context) {
        super(context);
    }

    @Override
    protected final int getTitleRes() {
        return R.string.call_prepay_plan_overdue_title;
    }

    @Override
    protected final int getMessageRes() {
        return R.string.call_prepay_plan_overdue;
    }
}
