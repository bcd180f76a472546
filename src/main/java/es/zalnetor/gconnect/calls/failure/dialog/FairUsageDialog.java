package es.zalnetor.gconnect.calls.failure.dialog;

import android.content.Context;

import es.zalnetor.gconnect.R;

import javax.inject.Inject;

/**
 * Shown for CallEndReason.FAIR_USAGE, with a single OK button.
 */
public class FairUsageDialog extends AbstractErrorDialog {
    @Inject
    public FairUsageDialog(Context context) {
        super(context);
    }

    @Override
    protected final int getTitleRes() {
        return R.string.error_calls_fair_usage;
    }

    @Override
    protected final int getMessageRes() {
        return R.string.error_calls_fair_usage_message;
    }
}
