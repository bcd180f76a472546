package es.zalnetor.gconnect.calls.failure.dialog;

import android.content.Context;

import es.zalnetor.gconnect.R;

import javax.inject.Inject;

/**
 * Used for PLAN_EXCEEDED when the user profile is not lite.
 */
public class PrepayMinutesExceededDialog extends AbstractErrorDialog {
    @Inject
    public PrepayMinutesExceededDialog(Context context) {
        super(context);
    }

    @Override
    protected final int getTitleRes() {
        return R.string.call_prepay_minutes_exceeded_title;
    }

    @Override
    protected final int getMessageRes() {
        return R.string.call_prepay_minutes_exceeded;
    }
}
