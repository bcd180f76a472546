package es.zalnetor.gconnect.calls.failure.dialog;

import android.content.Context;

import es.zalnetor.gconnect.R;

import javax.inject.Inject;

/**
 * Used for PLAN_EXPIRED when the user profile is lite. Otherwise the prepay variant is used.
 */
public class BundleOverdueDialog extends AbstractErrorDialog {
    @Inject
    public BundleOverdueDialog(Context context) {
        super(context);
    }

    @Override
    protected final int getMessageRes() {
        return R.string.call_bundle_overdue;
    }

    @Override
    protected final int getTitleRes() {
        return R.string.call_bundle_overdue_title;
    }
}
